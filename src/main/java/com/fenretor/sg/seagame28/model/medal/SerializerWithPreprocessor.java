package com.fenretor.sg.seagame28.model.medal;

import org.simpleframework.xml.core.Persister;

/**
 * Only read(Class, String) is preprocessed; other read overloads parse input unchanged.
 */
public class SerializerWithPreprocessor extends Persister {
    @Override
    public <T> T read(Class<? extends T> type, String source) throws Exception
    {
        // wrap plain cell text (names such as Timor-Leste included) in a <content> element so it maps onto the model
        source = source.replaceAll("<td>([[\\s||\\d||\\w||[+=-]]&&[^<>]]+)</td>", "<td><content>$1</content></td>");
        return super.read(type, source);
    }
}
