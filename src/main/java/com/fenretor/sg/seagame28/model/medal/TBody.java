/*
 * Simple XML mapping of a tbody element whose tr children are read inline into a TR list.
 */
package com.fenretor.sg.seagame28.model.medal;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="tbody")
public class TBody {
	@ElementList(entry="tr", inline=true,type=TR.class)
	List<TR> tr;
	
	public List<TR> getTr() {
		return tr;
	}

	public void setTr(List<TR> tr) {
		this.tr = tr;
	}
	
	
}
