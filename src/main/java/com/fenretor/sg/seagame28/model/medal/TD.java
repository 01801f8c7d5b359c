package com.fenretor.sg.seagame28.model.medal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class TD {
	/**
	 * The cell text, wrapped in content by SerializerWithPreprocessor.
	 */
	@Element(data=true,required=false)
	Content content;

	public Content getContent() {
		return content;
	}
}
