package com.fenretor.sg.seagame28.model.medal;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The text of one table cell; toString gives it as it stands in the cell.
 */
@Root(name="content")
public class Content {
	@Text
	String text;

	@Override
	public String toString() {
		return text;
	}
}
