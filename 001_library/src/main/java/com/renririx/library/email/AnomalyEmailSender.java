/*
 * Sends an HTML anomaly alert for one account. It fetches the account's users through
 * CorpusConfigConnector and keeps only the active ones who accept anomaly mail and have an address
 * matching the pattern. It then fills a classpath HTML template with one cloned table row per
 * AnomalyData and hands the result to the inherited sendMail. The template is parsed with Jsoup
 * and edited by element id, so it must carry every id the code looks up. Row timestamps and the
 * issue date share one formatter fixed to GMT+7.
 */
package com.renririx.library.email;

import com.renririx.library.dom.config.model.UserResponse;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.springframework.core.io.ClassPathResource;

public class AnomalyEmailSender extends EmailSender {

    private String senderemail;
    private CorpusConfigConnector corpusConfigConnector;
    private Pattern emailPattern = Pattern.compile("([A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6})");
    /**
     * Renders day, full month name, year and 24-hour time, and is set to GMT+7 once in the
     * constructor.
     */
    private SimpleDateFormat sdf;

    public AnomalyEmailSender(EmailConfig emailConfig, CorpusConfig corpusConfig) {
        // Mail server settings go to the EmailSender base class, and the sender address is kept
        // here as the From of every alert.
        super(emailConfig.getUrl(), emailConfig.getPort(), emailConfig.getUsername(), emailConfig.getPassword());
        senderemail = emailConfig.getSenderemail();
        corpusConfigConnector = new CorpusConfigConnector(corpusConfig.getUrl(), corpusConfig.getUsername(), corpusConfig.getPassword());
        sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+7"));
    }

    /**
     * Recipients are looked up before the anomaly list is checked, so an empty list still costs
     * one user request. With no recipients or no anomalies nothing is sent and no error is raised.
     */
    public void sendAnomalyDetectedEmail(String account, List<AnomalyData> anomalyDatas)
            throws Exception {
        List<String> emails = getAnomalyAcceptedEmail(account);
        if (emails.isEmpty()) {
            return;
        }
        if (anomalyDatas.size() > 0) {
            String emailData;
            try {
                emailData = generateAnomalyEmailContent(account, anomalyDatas);
            } catch (Exception ex) {
                ex.printStackTrace();
                // The original exception is printed here because the rethrown one carries only a
                // fixed message.
                throw new Exception("Failed to generate email content.");
            }
            // All recipients go into a single message with a fixed subject.
            sendMail(senderemail, emails.toArray((new String[0])), "Anomaly Detected", emailData);
        }
    }

    /**
     * Clones the template row with id tableData once per anomaly, fills or hides its fields, and
     * appends each clone to tableList. It then removes the original row, so the output has one row
     * per list entry.
     */
    private String generateAnomalyEmailContent(String account, List<AnomalyData> anomalyDatas) throws IOException {

        // Read as a stream, the template is found on the file system and inside a packed archive
        // alike.
        InputStream anomalyEmailTemplate = new ClassPathResource("AnomalyDetectedTemplate.html").getInputStream();
        // With an empty base URI, relative links in the template are left unresolved.
        Document doc = Jsoup.parse(anomalyEmailTemplate, "UTF-8", "");

        //logo image
        doc.getElementById("brandLogo").attr("src", "http://cdn.media-host.example/img/logo/" + account + ".png");

        Element tableList = doc.getElementById("tableList");

        Element tableData = doc.getElementById("tableData");

        for (AnomalyData anomalyData : anomalyDatas) {
            // The clone is deep, so getElementById on it finds the clone's own copies of the ids
            // rather than the template's.
            Element tableRow = tableData.clone();

            //source image and user image
            if (anomalyData.getSource() != null && !anomalyData.getSource().isEmpty()) {
                tableRow.getElementById("sourceImage").attr("src", "https://cdn.media-host.example/img/logo/" + anomalyData.getSource().toLowerCase() + ".png");
                if (anomalyData.getUserImage() != null && !anomalyData.getUserImage().isEmpty()) {
                    tableRow.getElementById("userImage").attr("src", "https://cdn.media-host.example/img/user/" + anomalyData.getSource().toLowerCase() + "/" + anomalyData.getUserImage());
                } else {
                    tableRow.getElementById("userImage").attr("src", "https://cdn.media-host.example/img/default/" + anomalyData.getSource().toLowerCase() + ".png");
                }
            } else {
                tableRow.getElementById("sourceImage").attr("src", "http://cdn.media-host.example/img/logo/default.png");
                tableRow.getElementById("userImage").attr("src", "http://cdn.media-host.example/img/logo/default.png");
            }

            //user link and name
            if (anomalyData.getUserLink() != null && !anomalyData.getUserLink().isEmpty()) {
                tableRow.getElementById("userLinkPhoto").attr("href", anomalyData.getUserLink());
                tableRow.getElementById("userName").attr("href", anomalyData.getUserLink());
            }
            if (anomalyData.getUserName() != null && !anomalyData.getUserName().isEmpty()) {
                tableRow.getElementById("userName").text(anomalyData.getUserName());
            }

            //data title
            if (anomalyData.getTitle() != null && !anomalyData.getTitle().isEmpty()) {
                tableRow.getElementById("dataTitleLabel").text("Title");
                tableRow.getElementById("dataTitle").text(anomalyData.getTitle());
            } else {
                // A missing field hides its whole row with an inline style instead of removing it,
                // and the same pattern repeats for text, likes, sentiment, creation time, link and
                // page.
                tableRow.getElementById("titleRow").attr("style", "display:none !important;");
            }

            //data text
            if (anomalyData.getText() != null && !anomalyData.getText().isEmpty()) {
                tableRow.getElementById("dataText").text(anomalyData.getText());
            } else {
                tableRow.getElementById("textRow").attr("style", "display:none !important;");
            }

            //data like
            if (anomalyData.getLikeRetweet() != null) {
                tableRow.getElementById("dataLike").text(anomalyData.getLikeRetweet().toString());
            } else {
                tableRow.getElementById("likeRow").attr("style", "display:none !important;");
            }

            //data sentiment
            if (anomalyData.getSentiment() != null) {
                String sentimentString = sentimentScoreToString(anomalyData.getSentiment());
                tableRow.getElementById("dataSentiment").text(sentimentString);
            } else {
                tableRow.getElementById("sentimentRow").attr("style", "display:none !important;");
            }
            //data created_at
            if (anomalyData.getCreatedAt() != null) {
                // getCreatedAt is read as epoch milliseconds.
                Date date = new Date(anomalyData.getCreatedAt().longValue());
                tableRow.getElementById("dataCreatedAt").text(sdf.format(date));
            } else {
                tableRow.getElementById("createdAtRow").attr("style", "display:none !important;");
            }

            //data link
            if (anomalyData.getLink() != null && !anomalyData.getLink().isEmpty()) {
                tableRow.getElementById("dataLink").attr("href", anomalyData.getLink());
                tableRow.getElementById("dataLink").text(anomalyData.getLink());
            } else {
                tableRow.getElementById("linkRow").attr("style", "display:none !important;");
            }

            //from page
            if (anomalyData.getFromPage() != null && !anomalyData.getFromPage().isEmpty()) {
                tableRow.getElementById("dataPage").text(anomalyData.getFromPage());
            } else {
                tableRow.getElementById("pageRow").attr("style", "display:none !important;");
            }

            tableList.appendChild(tableRow);
        }
        //remove first row
        tableData.remove();

        //anomaly detected date
        Date currentDate = new Date();
        Element anomalyDate = doc.getElementById("issueDate");
        anomalyDate.text(sdf.format(currentDate));

        return doc.toString();
    }

    /**
     * Only exactly 1 counts as Neutral: 1.5 gives Positive and 0.9 gives Negative. The caller
     * checks for null first, so unboxing here never sees null.
     */
    private String sentimentScoreToString(Double score) {
        if (score > 1) {
            return "Positive";
        } else if (score < 1) {
            return "Negative";
        } else {
            return "Neutral";
        }
    }

    /**
     * An IOException from the connector is rethrown as a plain Exception that names the account.
     */
    private List<String> getAnomalyAcceptedEmail(String account) throws Exception {
        List<UserResponse> userResponseList;

        try {
            userResponseList = corpusConfigConnector.getAllUser(account);
        } catch (IOException e) {
            throw new Exception("Failed to get user info of account: " + account);
        }
        List<String> emailList = new ArrayList<>();
        for (UserResponse userResponse : userResponseList) {
            // getStatus and getIsAcceptAnomaly are read before any null check, so each user record
            // must carry both. The email checks run only after those two pass.
            if (userResponse.getStatus().equalsIgnoreCase("active") && userResponse.getIsAcceptAnomaly()
                    && userResponse.getEmail() != null && !userResponse.getEmail().isEmpty()
                    && emailPattern.matcher(userResponse.getEmail()).matches()) {
                emailList.add(userResponse.getEmail());
            }
        }
        return emailList;
    }
}
