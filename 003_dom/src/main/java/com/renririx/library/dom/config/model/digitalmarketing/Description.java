/*
 * Builds English description sentences for digital-marketing metrics by filling StringTemplate
 * (ST) templates with a site name, and for most of them a date or a date range. Each public method
 * picks one template constant. Methods that take dates go through the private
 * getDescriptionWithDate overloads, which insert a month-year text, a day-month-year text or a
 * "dd/MM/yyyy to dd/MM/yyyy" range. All date text comes from synchronized helpers that share three
 * static SimpleDateFormat instances fixed to GMT+7, so the output does not depend on the server's
 * time zone.
 */
package com.renririx.library.dom.config.model.digitalmarketing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.stringtemplate.v4.ST;

/**
 * Exposes only static methods and holds no per-instance state, only template constants and
 * formatters.
 */
public class Description {
    /**
     * Placeholders use ST's default angle-bracket delimiters, and each name must match the string
     * passed to st.add exactly, for example "SITE_NAME" and "DATE".
     */
    private static final String similarweb_rank_description = "<SITE_NAME> has highest rank.";
    private static final String similarweb_unique_visitor_description = "Recently, <SITE_NAME> has highest unique visitor during <DATE>.";
    private static final String similarweb_total_visitor_description = "Recently, <SITE_NAME> has highest total visits during <DATE>.";
    private static final String similarweb_page_per_visit_description = "Recently, <SITE_NAME> has highest numbers of page per one visit during <DATE>.";
    private static final String similarweb_visit_duration_description = "Recently, <SITE_NAME> has highest average visit duration during <DATE>.";
    private static final String similarweb_bounce_rate_description = "Recently, <SITE_NAME> has lowest bounce rate during <DATE>.";

    /**
     * Of these four templates, the rating and volume ones carry DATE and are served by date
     * overloads, while the table and traffic source ones take only the site name.
     */
    private static final String dom_sentiment_table_description = "<SITE_NAME> has highest ratio between normalized positive engagement and normalized negative engagement.";
    private static final String dom_sentiment_rating_description = "<SITE_NAME> has highest average sentiment score combined during <DATE>.";
    private static final String dom_traffic_source_description = "<SITE_NAME> has highest fair normalized engagement from every source combined.";
    private static final String dom_engagement_volume_description = "<SITE_NAME> has highest average engagement combined during <DATE>.";

    private static final String advertise_engagement_stat_description = "<SITE_NAME>'s advertisement has highest numbers of comment, like, and share count combined.";
    private static final String advertise_engagement_chart_description = "<SITE_NAME>'s advertisement has highest summation of engagement during <DATE>.";
    private static final String advertise_count_chart_description = "<SITE_NAME> has highest advertisement count during <DATE>.";
    /**
     * AD_COUNT is filled from an Integer, so a count of 5 renders as "Top 5 advertisements from
     * ...".
     */
    private static final String top_advertise_description = "Top <AD_COUNT> advertisements from <SITE_NAME> has highest summation of engagement.";

    /**
     * Takes only a site name and is rendered by getTopPREngagementDescription.
     */
    private static final String top_pr_engagement_description = "<SITE_NAME>'s PR has highest engagement combined.";

    /**
     * "MMMMM" prints the full month name, e.g. "05 March 2021". SimpleDateFormat is not
     * thread-safe, so these shared static instances are used only by the synchronized format
     * methods below.
     */
    private static final SimpleDateFormat singleDayMonthYearDateFormat = new SimpleDateFormat("dd MMMMM yyyy");

    static {
        // A fixed GMT+7 zone means an instant at 20:00 UTC on a month's last day formats as the
        // first day of the next month.
        singleDayMonthYearDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7"));
    }

    /**
     * Used when showDate is false and by the three-argument overload, producing text such as
     * "March 2021".
     */
    private static final SimpleDateFormat singleMonthYearDateFormat = new SimpleDateFormat("MMMMM yyyy");

    static {
        singleMonthYearDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7"));
    }

    /**
     * Used only for ranges, so range text is numeric while single dates spell out the month.
     */
    private static final SimpleDateFormat dayMonthYearDateFormat = new SimpleDateFormat("dd/MM/yyyy");

    static {
        dayMonthYearDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7"));
    }

    public static String getSimilarWebGlobalRankDescription(String siteName) {
        // A new ST per call keeps values from piling up, because add on a name that already has a
        // value appends a second value rather than replacing it.
        ST st = new ST(similarweb_rank_description);
        st.add("SITE_NAME", siteName);
        return st.render();
    }

    /**
     * Passing true for showDay includes the day of the month, and false gives only month and year.
     */
    public static String getSimilarWebUniqueVisitorDescription(String siteName, Date date, boolean showDay) {
        return getDescriptionWithDate(similarweb_unique_visitor_description, siteName, date, showDay);
    }

    public static String getSimilarWebTotalVisitorDescription(String siteName, Date date, boolean showDay) {
        return getDescriptionWithDate(similarweb_total_visitor_description, siteName, date, showDay);
    }

    public static String getSimilarWebPagePerVisitDescription(String siteName, Date date, boolean showDay) {
        return getDescriptionWithDate(similarweb_page_per_visit_description, siteName, date, showDay);
    }

    /**
     * The range overloads replace DATE with "since to until" in dd/MM/yyyy form instead of a
     * single date.
     */
    public static String getSimilarWebPagePerVisitDescription(String siteName, Date since, Date until) {
        return getDescriptionWithDate(similarweb_page_per_visit_description, siteName, since, until);
    }

    public static String getSimilarWebVisitDurationDescription(String siteName, Date date, boolean showDay) {
        return getDescriptionWithDate(similarweb_visit_duration_description, siteName, date, showDay);
    }

    public static String getSimilarWebVisitDurationDescription(String siteName, Date since, Date until) {
        return getDescriptionWithDate(similarweb_visit_duration_description, siteName, since, until);
    }

    public static String getSimilarWebBounceRateDescription(String siteName, Date date, boolean showDay) {
        return getDescriptionWithDate(similarweb_bounce_rate_description, siteName, date, showDay);
    }

    public static String getSimilarWebBounceRateDescription(String siteName, Date since, Date until) {
        return getDescriptionWithDate(similarweb_bounce_rate_description, siteName, since, until);
    }

    /**
     * Always formats month and year only. The single-date dom and advertise methods use it, so
     * they never show a day.
     */
    private static String getDescriptionWithDate(String template, String siteName, Date date) {
        return getDescriptionWithDate(template, siteName, date, false);
    }

    /**
     * showDate true yields "dd MMMMM yyyy", false yields "MMMMM yyyy".
     */
    private static String getDescriptionWithDate(String template, String siteName, Date date, boolean showDate) {
        ST st = new ST(template);
        st.add("SITE_NAME", siteName);
        if (showDate) {
            st.add("DATE", formatSingleDayMonthYear(date));
        }
        else {
            st.add("DATE", formatSingleMonthYear(date));
        }
        return st.render();
    }

    /**
     * Formats both ends in one synchronized call and joins them in the order given. Nothing checks
     * that since precedes until.
     */
    private static String getDescriptionWithDate(String template, String siteName, Date since, Date until) {
        ST st = new ST(template);
        st.add("SITE_NAME", siteName);
        st.add("DATE", formatRangeMonthYear(since, until));
        return st.render();
    }

    public static String getDomSentimentTableDescription(String siteName) {
        ST st = new ST(dom_sentiment_table_description);
        st.add("SITE_NAME", siteName);
        return st.render();
    }

    public static String getDomSentimentRatingDescription(String siteName, Date since) {
        // A single date yields month and year only, such as "during March 2021".
        return getDescriptionWithDate(dom_sentiment_rating_description, siteName, since);
    }

    public static String getDomSentimentRatingDescription(String siteName, Date since, Date until) {
        return getDescriptionWithDate(dom_sentiment_rating_description, siteName, since, until);
    }

    public static String getDomTrafficSourceDescription(String siteName) {
        ST st = new ST(dom_traffic_source_description);
        st.add("SITE_NAME", siteName);
        return st.render();
    }

    public static String getDomEngagementVolumeDescription(String siteName, Date since) {
        return getDescriptionWithDate(dom_engagement_volume_description, siteName, since);
    }

    public static String getDomEngagementVolumeDescription(String siteName, Date since, Date until) {
        return getDescriptionWithDate(dom_engagement_volume_description, siteName, since, until);
    }

    public static String getAdvertiseEngagementStatDescription(String siteName) {
        ST st = new ST(advertise_engagement_stat_description);
        st.add("SITE_NAME", siteName);
        return st.render();
    }

    public static String getAdvertiseEngagementChartDescription(String siteName, Date since) {
        return getDescriptionWithDate(advertise_engagement_chart_description, siteName, since);
    }

    public static String getAdvertiseCountChartDescription(String siteName, Date since) {
        return getDescriptionWithDate(advertise_count_chart_description, siteName, since);
    }

    public static String getAdvertiseCountChartDescription(String siteName, Date since, Date until) {
        return getDescriptionWithDate(advertise_count_chart_description, siteName, since, until);
    }

    public static String getAdvertiseEngagementChartDescription(String siteName, Date since, Date until) {
        return getDescriptionWithDate(advertise_engagement_chart_description, siteName, since, until);
    }

    public static String getTopAdvertiseEngagementDescription(String siteName, Integer adCount) {
        ST st = new ST(top_advertise_description);
        st.add("SITE_NAME", siteName);
        // Adds the second attribute that this template needs besides SITE_NAME.
        st.add("AD_COUNT", adCount);
        return st.render();
    }

    public static String getTopPREngagementDescription(String siteName){
        // Like the other site-only templates, no date is added because this template has no DATE
        // placeholder.
        ST st = new ST(top_pr_engagement_description);
        st.add("SITE_NAME", siteName);
        return st.render();
    }

    /**
     * All three helpers are static synchronized methods, so they share one lock on the Description
     * class and only one thread formats at a time across all the formatters.
     */
    private static synchronized String formatSingleDayMonthYear(Date date) {
        return singleDayMonthYearDateFormat.format(date);
    }

    private static synchronized String formatSingleMonthYear(Date date) {
        return singleMonthYearDateFormat.format(date);
    }

    private static synchronized String formatRangeMonthYear(Date sinceDate, Date untilDate) {
        String since = dayMonthYearDateFormat.format(sinceDate);
        String until = dayMonthYearDateFormat.format(untilDate);
        return since + " to " + until;
    }
}
