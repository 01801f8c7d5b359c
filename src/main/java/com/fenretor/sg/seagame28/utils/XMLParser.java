package com.fenretor.sg.seagame28.utils;

import com.fenretor.sg.seagame28.model.RssItem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the items of an RSS feed.
 */
public class XMLParser {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    /**
     * Each item's title, link, date and image (the enclosure's url, else the first img in its
     * description); a part an item lacks is empty text. Text that is not RSS gives an empty list.
     */
    public static ArrayList<RssItem> getRss(String xml) {
        ArrayList<RssItem> list = new ArrayList<RssItem>();
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
            NodeList items = doc.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                String img = "";
                NodeList enclosure = item.getElementsByTagName("enclosure");
                if (enclosure.getLength() > 0) {
                    img = ((Element) enclosure.item(0)).getAttribute("url");
                }
                if (img.isEmpty()) {
                    Matcher m = IMG_SRC.matcher(getText(item, "description"));
                    if (m.find()) {
                        img = m.group(1);
                    }
                }
                list.add(new RssItem(getText(item, "title"), getText(item, "link"),
                        getText(item, "pubDate"), img));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static String getText(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }
}
