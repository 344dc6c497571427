/*
 * Declares no members of its own; only a distinct SocialData subtype.
 */
package com.renririx.library.dom.social.model;

public class DailyNews extends SocialData {
}
