/*
 * Loads named XML resources into two-level maps of group name to key/value settings, with one
 * static cache shared by all calls. The two-argument getters find the resource by name in the
 * app's own package, parse it through ConfigerHelper.parseItemGroups and keep the result under
 * that name. The three-argument getters call them and pick one group. The default set uses the
 * fixed resource name "configeration".
 */
package com.valbetor.android.adf.utils.configeration;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

public class Config extends ConfigerHelper {

    /**
     * Keyed by resource name, so later calls skip parsing. An empty parse result is stored but
     * never counts as a hit, so that file is parsed again on the next call.
     */
    private static ConfigerMap<String, ConfigerMap> mCache = new ConfigerMap<String, ConfigerMap>();


    public static ConfigerMap<String, ConfigerMap<String, String>> getCusConfigerEntity(Context context, String configName) {

        String pkg = "";
        if(!(configName.length() <= 0 || !configName.contains("."))) {
            pkg = configName.substring(0,configName.indexOf("."));
        }


        if (mCache.get(configName) != null && mCache.get(configName).size() != 0){
            return mCache.get(configName);
        }

        Resources res = context.getResources();
        XmlResourceParser xml = res.getXml(getResourceID(context, "xml", configName));
        if (xml == null) {
            throw new RuntimeException("can't find configration.xml in xml packages");
        }
        ConfigerMap<String, ConfigerMap<String, String>> entitys = ConfigerHelper.parseItemGroups("item", xml);
        mCache.put(configName, entitys);

        return mCache.get(configName);
    }

    public static ConfigerMap<String, ConfigerMap<String, String>> getDefConfigerEntity(Context context) {

        if (mCache.get("configeration") != null && mCache.get("configeration").size() != 0){
            return mCache.get("configeration");
        }

        Resources res = context.getResources();
        XmlResourceParser xml = res.getXml(getResourceID(context, "xml", "configeration"));
        if (xml == null) {
            throw new RuntimeException("can't find configration.xml in xml packages");
        }
        ConfigerMap<String, ConfigerMap<String, String>> entitys = ConfigerHelper.parseItemGroups("item", xml);
        mCache.put("configeration",entitys);

        return mCache.get("configeration");
    }

    /**
     * getIdentifier returns 0 when no resource of that type and name exists in the package.
     */
    private static int getResourceID(Context context, String location, String name) {
        return context.getResources().getIdentifier(name, location,
                context.getPackageName());
    }

    public static ConfigerMap<String, String> getDefConfigerEntity(Context context, String name) {
        ConfigerMap<String, ConfigerMap<String, String>> entitys = getDefConfigerEntity(context);
        // Returns null when the default file has no group with this name.
        return entitys.get(name);
    }

    public static ConfigerMap<String, String> getCusConfigerEntity(Context context, String configName, String name){
        ConfigerMap<String, ConfigerMap<String, String>> entitys = getCusConfigerEntity(context, configName);
        // Returns null when the named file has no group with this name.
        return entitys.get(name);
    }


}
