/*
 * Maps lowercase source keys to data model classes and to display names, all held in two
 * unmodifiable static maps. Lookups lower-case their argument first. A name with no display entry
 * falls back to capitalizing its first letter, and the display names can also be listed.
 */
package com.renririx.library.dom.config.utility;

import com.renririx.library.dom.social.model.AshiNoteData;
import com.renririx.library.dom.social.model.BangkokPostData;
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
	 * Double-brace initialization fills an anonymous HashMap subclass, which is then wrapped as
	 * unmodifiable, so any put on this field throws UnsupportedOperationException.
	 */
	@SuppressWarnings("serial")
	public final static Map<String, Class<?>> sourceClassMap = Collections
			.unmodifiableMap(new HashMap<String, Class<?>>() {
				{
					put("twitter", TwitterData.class);
					put("facebook", FacebookData.class);
					put("pantip", PantipData.class);
					put("youtube", YoutubeData.class);
					put("googleplus", GooglePlusData.class);
					put("instagram", InstagramData.class);
					put("ashinote", AshiNoteData.class);
					put("collectionnote", CollectionNoteData.class);
					put("thairath", ThairathData.class);
					put("manager", ManagerData.class);
					put("nation", NationData.class);
					put("matichon", MatichonData.class);
					put("posttoday", PostTodayData.class);
					put("sanook", SanookData.class);
					put("facebookinbox", FacebookInboxData.class);
					put("bangkokpost", BangkokPostData.class);
					put("headlightmag", HeadlightMag.class);
					put("jive", JiveData.class);
					put("isranews", IsranewsData.class);
					put("khaosod", KhaosodData.class);
					put("dailynews", DailyNews.class);
					put("prachachat", Prachachat.class);
					put("siamzone", SiamzoneData.class);
					put("kapook", Kapook.class);
					put("thaipbs", ThaiPBSData.class);
					put("hunsa", HunsaData.class);
				}
			});

	/**
	 * This map has banidea and popcornfor2, which sourceClassMap lacks, so those names get a
	 * display name but no class.
	 */
	@SuppressWarnings("serial")
	public final static Map<String, String> sourceNameMap = Collections
			.unmodifiableMap(new HashMap<String, String>() {
				{
					put("twitter", "Twitter");
					put("facebook", "Facebook");
					put("pantip", "Pantip");
					put("youtube", "YouTube");
					put("googleplus", "GooglePlus");
					put("instagram", "Instagram");
					put("ashinote", "AshiNote");
					put("collectionnote", "CollectionNote");
					put("dailynews", "DailyNews");
					put("thairath", "Thairath");
					put("manager", "Manager");
					put("nation", "Nation");
					put("matichon", "Matichon");
					put("posttoday", "PostToday");
					put("sanook", "Sanook");
					put("facebookinbox", "FacebookInbox");
					put("bangkokpost", "BangkokPost");
					put("jive", "Jive");
					put("headlightmag", "HeadlightMag");
					put("isranews", "Isranews");
					put("siamzone", "Siamzone");
					put("khaosod", "Khaosod");
					put("prachachat", "Prachachat");
					put("kapook", "Kapook");
					put("thaipbs", "ThaiPBS");
					put("banidea", "Banidea");
					put("hunsa", "Hunsa");
					put("popcornfor2", "Popcornfor2");
				}
			});

	/**
	 * Mapped keys return their display name, and anything else has its first character
	 * upper-cased, so "abc" becomes "Abc". A null s throws NullPointerException, and an empty
	 * unmapped string throws StringIndexOutOfBoundsException at charAt(0).
	 */
	public static String stringToSourceName(String s) {
		if (sourceNameMap.get(s.toLowerCase()) != null) {
			return sourceNameMap.get(s.toLowerCase());
		} else {
			return Character.toUpperCase(s.charAt(0)) + s.substring(1);
		}
	}

	/**
	 * This returns null for any unknown key, including banidea and popcornfor2.
	 */
	public static Class<?> sourceNameToClass(String s) {
		return sourceClassMap.get(s.toLowerCase());
	}

	/**
	 * The list holds display names, not keys, and is a new mutable list on each call. Its order
	 * follows HashMap iteration, so it is neither alphabetical nor the insertion order above.
	 */
	public static List<String> getAllCollectionName() {
		List<String> collectionNameList = new ArrayList<String>();
		for (Map.Entry<String, String> entry : sourceNameMap.entrySet()) {
			collectionNameList.add(entry.getValue());
		}
		return collectionNameList;
	}
}
