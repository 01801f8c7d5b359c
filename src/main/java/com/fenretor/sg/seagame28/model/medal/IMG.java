/*
 * Simple XML mapping of an img tag: required src, optional img child.
 */
package com.fenretor.sg.seagame28.model.medal;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class IMG  {
	@Element(required=false)
	String img;
	@Attribute(name="src")
	String src;
	
}
