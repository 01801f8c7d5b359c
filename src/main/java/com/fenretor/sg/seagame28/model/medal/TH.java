/*
 * Simple XML mapping of a header cell with optional CDATA content and an optional img child; a
 * missing one leaves its field null.
 */
package com.fenretor.sg.seagame28.model.medal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class TH {
	@Element(data=true,required=false)
	Content content;
	@Element(name="img",required=false)
	IMG img;
	

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public IMG getImg() {
		return img;
	}

	public void setImg(IMG img) {
		this.img = img;
	}
	
	
	
}
