/*
 * Simple XML mapping of one table row, its td children collected inline into a TD list.
 */
package com.fenretor.sg.seagame28.model.medal;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class TR {
	@ElementList(entry="td",inline = true,type=TD.class)
	List<TD> td;

	public List<TD> getTd() {
		return td;
	}

	public void setTd(List<TD> td) {
		this.td = td;
	}
	
}
