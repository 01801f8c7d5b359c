/*
 * Feeds XMLParser.getRss literal RSS text and checks the RssItem fields it fills, including what
 * it returns for missing parts and non-RSS input.
 */
package com.fenretor.sg.seagame28.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenretor.sg.seagame28.model.RssItem;

import org.junit.Test;

import java.util.List;

public class XMLParserTest {

    @Test
    public void imageComesFromEnclosureElseDescriptionAndMissingPartsAreEmpty() {
        // Item A has both an enclosure and an escaped img in its description, and the enclosure
        // URL wins. Item B has only an img inside CDATA, found even with another attribute before
        // src. Item C has neither, so its image and missing pubDate are empty strings, as is B's
        // missing link, not null.
        List<RssItem> items = XMLParser.getRss("<rss><channel>"
                + "<item><title>A</title><link>http://a/</link><pubDate>Fri, 05 Jun 2015</pubDate>"
                + "<enclosure url=\"http://a/1.jpg\"/><description>&lt;img src='http://a/2.jpg'&gt;</description></item>"
                + "<item><title>B</title><description><![CDATA[<p>text <img alt=\"x\" src=\"http://b/1.jpg\"></p>]]></description></item>"
                + "<item><title>C</title><link>http://c/</link></item>"
                + "</channel></rss>");
        assertEquals(3, items.size());
        assertEquals("http://a/1.jpg", items.get(0).getImgUrl());
        assertEquals("Fri, 05 Jun 2015", items.get(0).getPubDate());
        assertEquals("http://b/1.jpg", items.get(1).getImgUrl());
        assertEquals("", items.get(1).getLink());
        assertEquals("", items.get(2).getImgUrl());
        assertEquals("", items.get(2).getPubDate());
    }

    @Test
    public void textThatIsNotRssGivesAnEmptyList() {
        // Neither an HTML page nor JSON holds item elements, and each gives an empty list rather
        // than an error.
        assertTrue(XMLParser.getRss("<html><body>Not found</body></html>").isEmpty());
        assertTrue(XMLParser.getRss("{\"items\": []}").isEmpty());
    }
}
