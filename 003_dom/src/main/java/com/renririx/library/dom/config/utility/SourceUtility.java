/*
 * Holds two fixed lookup tables keyed by lowercase source key: one maps a key to its model class,
 * the other to a display name. Both are built once in the static block and wrapped as
 * unmodifiable, and the lookup methods lowercase their input first, so callers may pass any case.
 * The tables do not cover the same keys: four keys appear only in the name table, so a key can
 * have a display name but no class.
 */
package com.renririx.library.dom.config.utility;

import com.renririx.library.dom.social.model.AshiNoteData;
import com.renririx.library.dom.social.model.BangkokPostData;
import com.renririx.library.dom.social.model.BanideaData;
import com.renririx.library.dom.social.model.CollectionNoteData;
import com.renririx.library.dom.social.model.DailyNews;
import com.renririx.library.dom.social.model.FacebookData;
import com.renririx.library.dom.social.model.FacebookInboxData;
import com.renririx.library.dom.social.model.GooglePlusData;
import com.renririx.library.dom.social.model.HeadlightMag;
import com.renririx.library.dom.social.model.HunsaData;
import com.renririx.library.dom.social.model.InstagramData;
import com.renririx.library.dom.social.model.IsranewsData;
import com.renririx.library.dom.social.model.JiveData;
import com.renririx.library.dom.social.model.Kapook;
import com.renririx.library.dom.social.model.KhaosodData;
import com.renririx.library.dom.social.model.ManagerData;
import com.renririx.library.dom.social.model.MatichonData;
import com.renririx.library.dom.social.model.NationData;
import com.renririx.library.dom.social.model.PantipData;
import com.renririx.library.dom.social.model.PostTodayData;
import com.renririx.library.dom.social.model.Prachachat;
import com.renririx.library.dom.social.model.SanookData;
import com.renririx.library.dom.social.model.SiamzoneData;
import com.renririx.library.dom.social.model.ThaiPBSData;
import com.renririx.library.dom.social.model.ThairathData;
import com.renririx.library.dom.social.model.TwitterData;
import com.renririx.library.dom.social.model.YoutubeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SourceUtility {

    /**
     * Unmodifiable views, so any put or remove throws UnsupportedOperationException; the builder
     * maps are local to the static block and not reachable elsewhere.
     */
    public static final Map<String, Class<?>> sourceClassMap;
    public static final Map<String, String> sourceNameMap;

    static {
        // Keys are lowercase so that lookups after toLowerCase match; the table holds 27 entries.
        Map<String, Class<?>> sourceMap = new HashMap<>();
        sourceMap.put("twitter", TwitterData.class);
        sourceMap.put("facebook", FacebookData.class);
        sourceMap.put("pantip", PantipData.class);
        sourceMap.put("youtube", YoutubeData.class);
        sourceMap.put("googleplus", GooglePlusData.class);
        sourceMap.put("instagram", InstagramData.class);
        sourceMap.put("ashinote", AshiNoteData.class);
        sourceMap.put("collectionnote", CollectionNoteData.class);
        sourceMap.put("thairath", ThairathData.class);
        sourceMap.put("manager", ManagerData.class);
        sourceMap.put("nation", NationData.class);
        sourceMap.put("posttoday", PostTodayData.class);
        sourceMap.put("sanook", SanookData.class);
        sourceMap.put("facebookinbox", FacebookInboxData.class);
        sourceMap.put("bangkokpost", BangkokPostData.class);
        sourceMap.put("headlightmag", HeadlightMag.class);
        sourceMap.put("jive", JiveData.class);
        sourceMap.put("isranews", IsranewsData.class);
        sourceMap.put("khaosod", KhaosodData.class);
        sourceMap.put("dailynews", DailyNews.class);
        sourceMap.put("prachachat", Prachachat.class);
        sourceMap.put("siamzone", SiamzoneData.class);
        sourceMap.put("kapook", Kapook.class);
        sourceMap.put("thaipbs", ThaiPBSData.class);
        sourceMap.put("hunsa", HunsaData.class);
        sourceMap.put("banidea", BanideaData.class);
        sourceMap.put("matichon", MatichonData.class);

        sourceClassMap = Collections.unmodifiableMap(sourceMap);

        // Holds all 27 class keys plus four that have no class, 31 entries in total.
        Map<String, String> nameMap = new HashMap<>();
        nameMap.put("twitter", "Twitter");

        nameMap.put("blognone", "Blognone");

        nameMap.put("facebook", "Facebook");
        nameMap.put("pantip", "Pantip");
        nameMap.put("matichon", "Matichon");

        
        nameMap.put("youtube", "YouTube");
        nameMap.put("googleplus", "GooglePlus");
        nameMap.put("instagram", "Instagram");
        nameMap.put("ashinote", "AshiNote");
        nameMap.put("collectionnote", "CollectionNote");

        nameMap.put("dailynews", "DailyNews");
        nameMap.put("thairath", "Thairath");
        nameMap.put("manager", "Manager");
        nameMap.put("nation", "Nation");
        nameMap.put("posttoday", "PostToday");
        nameMap.put("sanook", "Sanook");
        nameMap.put("facebookinbox", "FacebookInbox");
        nameMap.put("bangkokpost", "BangkokPost");
        nameMap.put("jive", "Jive");
        nameMap.put("headlightmag", "HeadlightMag");
        nameMap.put("isranews", "Isranews");
        nameMap.put("siamzone", "Siamzone");            
        nameMap.put("khaosod", "Khaosod");
        nameMap.put("prachachat", "Prachachat");
        nameMap.put("kapook", "Kapook");
        nameMap.put("thaipbs", "ThaiPBS");
        nameMap.put("banidea", "Banidea");
        nameMap.put("hunsa", "Hunsa"); 
        nameMap.put("popcornfor2", "Popcornfor2");  
        nameMap.put("komchadluek", "KomChadLuek");
        nameMap.put("bangkokbiznews","BangkokBizNews");

        sourceNameMap = Collections.unmodifiableMap(nameMap);
    }

    /**
     * Returns the table's display name when the lowercased key is found. Otherwise it uppercases
     * only the first character of the input as given and keeps the rest, so an unknown xyzFeed
     * becomes XyzFeed. An empty string makes charAt(0) throw StringIndexOutOfBoundsException, and
     * null throws NullPointerException at toLowerCase.
     */
    public static String stringToSourceName(String s) {
        if (sourceNameMap.get(s.toLowerCase()) != null) {
            return sourceNameMap.get(s.toLowerCase());
        } else {
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }
    }

    /**
     * Returns null for unknown keys, including the four that have only a display name.
     */
    public static Class<?> sourceNameToClass(String s) {
        return sourceClassMap.get(s.toLowerCase());
    }

    /**
     * Returns the 31 display names, not the keys, in a new mutable list, so callers may change it
     * without touching the table. The order follows HashMap iteration and is not fixed.
     */
    public static List<String> getAllCollectionName() {
        List<String> collectionNameList = new ArrayList<>();
        
        for (Map.Entry<String, String> entry : sourceNameMap.entrySet()) {
            collectionNameList.add(entry.getValue());
        }
        
        return collectionNameList;
    }

}
