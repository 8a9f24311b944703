/*
 * Walks an XmlResourceParser once, from its current event to the end, and groups item tags by the
 * nearest enclosing non-item tag. parseFirstAttribute turns one item's attributes into a single
 * key/value pair. parseItemGroups collects those pairs and copies the filled group into the result
 * when its enclosing tag closes. The parser is closed when parsing ends, so a parser can be read
 * only once.
 */
package com.valbetor.android.adf.utils.configeration;

import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.Iterator;
import java.util.Stack;

public class ConfigerHelper {

    protected static ConfigerMap<String, String> parseFirstAttribute(XmlResourceParser xml) {
        ConfigerMap<String, String> entity = null;
        if (xml.getAttributeCount() > 0) {
            entity = new ConfigerMap<String, String>();
            String key = xml.getAttributeValue(0);
            String value = xml.getAttributeValue(2);
            entity.put(key, value);
        }
        return entity;
    }


    /**
     * For config > a > two items: config and a are pushed, and both items fill groupTemp. Closing
     * a pops a and stores a copy of both pairs under a. Closing config pops config with no items
     * pending, so the result is only {a: {two pairs}}. A repeated group name replaces the earlier
     * group, and a repeated key within one group keeps the last value.
     */
    protected static ConfigerMap<String, ConfigerMap<String, String>> parseItemGroups(String itemTag, XmlResourceParser xml) {
        Stack<String> mStack = new Stack<String>();
        ConfigerMap<String, ConfigerMap<String, String>> entitys = new ConfigerMap<String, ConfigerMap<String, String>>();
        ConfigerMap<String, String> groupTemp = new ConfigerMap<String, String>();
        boolean groupHasItems = false; //标记当前分组是否已读到数据项

        try {
            while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (xml.getEventType()) {
                    case XmlPullParser.START_TAG:
                        if (xml.getName().equalsIgnoreCase(itemTag)) {
                            ConfigerMap<String, String> attribute = ConfigerHelper.parseFirstAttribute(xml);
                            String key = "";
                            String value = "";

                            // An item with no attributes gives null here, and the exception ends
                            // the loop; groups stored so far are still returned.
                            final Iterator<String> iterator = attribute.keySet().iterator();
                            if (iterator.hasNext()) {
                                key = iterator.next();
                                value = attribute.get(key);
                            }
                            groupTemp.put(key, value);
                            groupHasItems = true;//是数据的一个开始
                        } else {
                            // Any nested non-item tag resets groupHasItems, so items read before it are
                            // only saved if another item follows before the next close.
                            mStack.push(xml.getName());
                            groupHasItems = false;
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (!xml.getName().equalsIgnoreCase(itemTag)) {
                            String key = mStack.pop();
                            if (groupHasItems){
                                // A copy is stored because groupTemp is cleared and reused for the
                                // next group.
                                entitys.put(key, (ConfigerMap<String, String>) groupTemp.clone());
                                groupTemp.clear();
                                groupHasItems = false;
                            }
                        }

                        break;
                }
                xml.next();
            }
        } catch (Exception e) {
            Log.e("SOCKET_BASIC", "getEntityList:" + e.getMessage());
        } finally {
            if(xml != null){
                xml.close();
            }
        }
        return entitys;
    }
}
