/*
 * Turns XML response strings into the app's model objects, using one parse method per response
 * shape. Every method follows the same path: encode the string as UTF-8 bytes, build a DOM tree
 * with a factory from newDocumentBuilderFactory, find the record elements by tag name, and copy
 * the text of each known child element into a field. The static methods return a single object and
 * keep no state. The instance methods add records to list fields that stay on the XmlParser object
 * between calls, so several calls on one instance share those lists. Parse errors are printed and
 * swallowed, so callers learn about failure only from a null or partly filled result.
 */
package com.jaldato.bdv8.util2;

import com.jaldato.bdv8.im.model.AppVersionInfo;
import com.jaldato.bdv8.im.model.DatabaseVersion;
import com.jaldato.bdv8.im.model.InsuranceNews;
import com.jaldato.bdv8.im.model.OldUser;
import com.jaldato.bdv8.im.model.ScoreInOut;
import com.jaldato.bdv8.im.model.ShareDetail;
import com.jaldato.bdv8.im.model.SysMessageTemplate;
import com.jaldato.bdv8.im.model.UserPayRecord;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.im.model.VideoInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds both stateless static parsers and list parsers that keep per-instance state; a caller that
 * wants fresh list results from the appending methods needs a new XmlParser instance for each
 * call.
 */
public final class XmlParser {
    /**
     * Created on first use and shared by parseBdVideos and parseWatchVideos; neither method clears
     * it, so each call adds to the entries already there.
     */
    private ArrayList<VideoInfo> videoInfos;
    /**
     * Created on first use by parsePayRecords and never cleared, so records from earlier calls on
     * this instance stay in the returned list.
     */
    private ArrayList<UserPayRecord> payRecords;
    /**
     * Created on first use by parseScoreInOuts and never cleared; each call adds its ScoreInOut
     * entries after those from earlier calls.
     */
    private ArrayList<ScoreInOut> scoreInOuts;
    /**
     * Created on first use by parseDatabaseVersions and never cleared, so DbSyncContent entries
     * from repeated calls pile up in this one list.
     */
    private ArrayList<DatabaseVersion> databaseVersions;
    /**
     * Unlike the other list fields, parseInsuranceNews clears this list before each parse, so it
     * holds only the news items from the latest call.
     */
    private ArrayList<InsuranceNews> insuranceNews;

    // 禁止 DOCTYPE，防止解析外部实体
    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        // A new factory is built for every parse call, so each call gets its own settings and
        // builder and no parser objects are shared between calls.
        DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory.newInstance();
        try {
            // With this feature on, a parser that supports it reports a fatal error when the input
            // has a DOCTYPE declaration. That error reaches the parse methods' catch blocks, so
            // such input yields null or an unchanged list.
            documentbuilderfactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // 解析器不支持该特性时使用默认设置
        }
        // The factory is returned whether or not the feature was accepted; with an unsupported
        // parser it keeps its default settings and DOCTYPE declarations are processed as usual.
        return documentbuilderfactory;
    }

    /**
     * Builds a UserSelfInfo from the UserInfo element. It returns null when no such element exists
     * or the parse fails before one is reached. The xml argument must not be null: the getBytes
     * call below would throw a NullPointerException, which the first catch does not handle, so it
     * reaches the caller.
     */
    public static UserSelfInfo parseUserSelfInfo(String xml) {
        InputStream stream = null;
        try {
            // The Java platform always supports UTF-8, so this catch is never expected to run; if
            // it did, stream would stay null and the parse call below would throw into the outer
            // catch.
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        // Stays null unless at least one UserInfo element is found, which is how callers can tell
        // that no user data was present.
        UserSelfInfo userSelfInfo = null;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            // Any malformed input or rejected DOCTYPE throws here and jumps to the outer catch,
            // which leaves userSelfInfo null.
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            // DOM parsing normally always produces a document element; this guard returns the
            // still-null result before any lookup is tried.
            if (root == null)
                return userSelfInfo;
            // getElementsByTagName matches case-sensitively and searches all descendants of the
            // root but not the root itself. A document whose root element is UserInfo therefore
            // gives an empty list and a null result.
            NodeList nodelist = root.getElementsByTagName("UserInfo");// 共有几个UserInfo

            // Each match replaces userSelfInfo with a new object, so only the last UserInfo
            // element is kept; with two elements, the first one's values are thrown away.
            for (int i = 0; i < nodelist.getLength(); i++) {
                userSelfInfo = new UserSelfInfo();
                Element node = (Element) nodelist.item(i);
                // Only direct children are examined, and this list includes whitespace text nodes
                // named "#text"; these never match a field name and are skipped.
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // Names are compared case-insensitively over the whole name, so "uid" and
                    // "UID" both fill UID, while "UIDx" or a namespace-prefixed name matches
                    // nothing and is ignored.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("UID")) {
                        // An empty element such as <UID/> has no first child and leaves the field
                        // unchanged; only the first child node's value is read, so text split by a
                        // nested element is cut at that point.
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.UID = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("userAccount")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.userAccount = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("plainPassword")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.plainPassword = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("position")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.position = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("name")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.name = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("headImg")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.headImg = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("HeadImgURL")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.HeadImgURL = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("birthday")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.birthday = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("age")) {
                        // Integer.parseInt rejects padding and non-digits. For example, " 30" or
                        // "thirty" throws, the outer catch ends the whole parse, and the children
                        // that follow are never read, while the partly filled object is still
                        // returned.
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.age = Integer.parseInt(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("gender")) {
                        // Same numeric rule as age: a non-integer gender value stops the copying
                        // of every later child of this and any later UserInfo element.
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.gender = Integer.parseInt(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("mobile")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.mobile = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("telephone")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.telephone = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("email")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.email = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("qq")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.qq = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("province")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.province = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("city")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.city = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("district")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.district = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("signDesc")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.signDesc = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("intro")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.intro = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("IdentificationCard")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.IdentificationCard = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("qualificationCard")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.qualificationCard = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("exhibitionCard")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.exhibitionCard = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("company")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.company = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("marketArea")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.marketArea = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("workNumber")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.workNumber = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("score")) {
                        // score is stored as an int here, unlike the string Score in
                        // parseScoreInOuts, so a value beyond the int range such as "3000000000"
                        // throws and ends the parse.
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.score = Integer.parseInt(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("star")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.star = Integer.parseInt(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("isAuthenticated")) {
                        // This value is parsed across two lines but follows the same numeric rule;
                        // a blank or non-integer text stops the copying of all later fields.
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.isAuthenticated = Integer.parseInt(childList.item(j).getFirstChild()
                                    .getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("PID")) {
                        // PID and the numeric fields after it fail the same way; because children
                        // are handled in document order, where a bad value appears decides which
                        // fields were already filled.
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.PID = Integer.parseInt(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("remainDays")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.remainDays = Integer.parseInt(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("UTID")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.UTID = Integer.parseInt(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("IsOLSQualificationLocked")) {
                        if (childList.item(j).getFirstChild() != null){
                            userSelfInfo.IsOLSQualificationLocked = Integer.parseInt(childList.item(j).getFirstChild()
                                    .getNodeValue());
                        }
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("IsLocked")) {
                        if (childList.item(j).getFirstChild() != null)
                            userSelfInfo.IsLocked = Integer.parseInt(childList.item(j).getFirstChild().getNodeValue());
                    }
                }
            }

            // ByteArrayInputStream holds no system resource, so skipping this close on the
            // exception path loses nothing.
            if (stream != null)
                stream.close();
        } catch (Exception e5) {
            // Every parse, cast or number error ends up here and is only printed, so callers must
            // treat a null or partly filled object as the sign of failure.
            e5.printStackTrace();
        }
        // Returns the object built from the last UserInfo element, possibly partly filled, or null
        // when none was reached.
        return userSelfInfo;
    }

    /**
     * Reads the ShareVideoDetail element into a ShareDetail with its toVides and toMans text. It
     * returns null when the element is absent or parsing fails, and throws a NullPointerException
     * for a null xml argument.
     */
    public static ShareDetail parseShareDetail(String xml) {
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        // Stays null when no ShareVideoDetail element is found, so a well-formed document of
        // another shape also yields null.
        ShareDetail shareDetail = null;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            if (root == null)
                return shareDetail;
            // The search is case-sensitive and spans all descendants of the root, excluding the
            // root itself.
            NodeList nodelist = root.getElementsByTagName("ShareVideoDetail");

            for (int i = 0; i < nodelist.getLength(); i++) {
                // With more than one ShareVideoDetail element, each one replaces the last and only
                // the final element's values are returned.
                shareDetail = new ShareDetail();
                Element node = (Element) nodelist.item(i);
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // Both fields are kept as plain strings, so unlike the numeric parsers no
                    // value in this method can stop the parse part-way through.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("toVides")) {
                        if (childList.item(j).getFirstChild() != null)
                            shareDetail.toVides = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("toMans")) {
                        if (childList.item(j).getFirstChild() != null)
                            shareDetail.toMans = childList.item(j).getFirstChild().getNodeValue();
                    }
                }
            }

            if (stream != null)
                stream.close();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return shareDetail;
    }

    /**
     * Adds one VideoInfo per BdVideos element to the shared videoInfos list and returns that same
     * list. For example, calling it with three entries and then parseWatchVideos with two gives a
     * five-item list that both calls returned.
     */
    public final ArrayList<VideoInfo> parseBdVideos(String xml) {
        // The list is only created when missing and never cleared, so it keeps the results of
        // every earlier call on this instance.
        if (videoInfos == null)
            videoInfos = new ArrayList<VideoInfo>();
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            // Returns null here instead of the list, so callers of this method have to handle both
            // null and a list.
            if (root == null)
                return null;
            // Case-sensitive descendant search; an element spelled bdvideos is not found even
            // though child names below are matched regardless of case.
            NodeList nodelist = root.getElementsByTagName("BdVideos");

            for (int i = 0; i < nodelist.getLength(); i++) {
                // A fresh VideoInfo is created for each element, so fields missing from one entry
                // keep the VideoInfo defaults rather than values from the previous entry.
                VideoInfo videoInfo = new VideoInfo();
                Element node = (Element) nodelist.item(i);
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // VID and ID are told apart by comparing the whole name, so the "VID" branch
                    // never captures an "ID" element or the reverse.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("VID")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.VID = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("ID")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.ID = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("SerialNumber")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.SerialNumber = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Title")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Title = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Content")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Content = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Video_Name")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Video_Name = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Video_NetPath")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Video_NetPath = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("OpenCount")) {
                        // OpenCount is kept as text, so a non-numeric count is stored as-is and
                        // does not end the parse.
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.OpenCount = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Video_Format")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Video_Format = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("CreateTime")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.CreateTime = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Description")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Description = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Description2")) {
                        // Description2 is a separate name from Description under the whole-name
                        // comparison, so each fills its own field.
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Description2 = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Video_DefaultImg")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Video_DefaultImg = childList.item(j).getFirstChild().getNodeValue();
                    }
                }
                // An entry is added only after all its children are read; if an error is thrown
                // part-way, the entry in progress is lost and earlier entries stay in the list.
                videoInfos.add(videoInfo);
            }
            if (stream != null)
                stream.close();
        } catch (Exception e5) {
            // After a failure the list is still returned with whatever it held, including the
            // results of earlier calls.
            e5.printStackTrace();
        }
        return videoInfos;
    }

    /**
     * Adds one VideoInfo per WatchVideos element to the same videoInfos list that parseBdVideos
     * fills, and returns that shared list.
     */
    public final ArrayList<VideoInfo> parseWatchVideos(String xml) {
        if (videoInfos == null)
            videoInfos = new ArrayList<VideoInfo>();
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            if (root == null)
                return null;
            // WatchVideos elements carry a different child set from BdVideos, so entries from this
            // method have other fields filled than those added by parseBdVideos.
            NodeList nodelist = root.getElementsByTagName("WatchVideos");

            for (int i = 0; i < nodelist.getLength(); i++) {
                VideoInfo videoInfo = new VideoInfo();
                Element node = (Element) nodelist.item(i);
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // The element names do not match the field names here: Name fills toName, Mob
                    // fills toPhoneNb and sendChannel fills sendWay.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("Name")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.toName = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Mob")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.toPhoneNb = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Title")) {
                        // Both the Title and the Description branches write into Title, so
                        // whichever of the two comes later in the element decides the value that
                        // is kept.
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Title = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("CreateTime")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.CreateTime = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Video_Name")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Video_Name = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Description")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.Title = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("sendChannel")) {
                        if (childList.item(j).getFirstChild() != null)
                            videoInfo.sendWay = childList.item(j).getFirstChild().getNodeValue();
                    }
                }
                // Each entry is added after its children are read, in document order, next to any
                // entries already in the shared list.
                videoInfos.add(videoInfo);
            }
            if (stream != null)
                stream.close();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return videoInfos;
    }

    /**
     * Adds one UserPayRecord per UserPayRecord element to the payRecords list and returns that
     * list. The list grows across calls on the same instance because it is never cleared.
     */
    public final ArrayList<UserPayRecord> parsePayRecords(String xml) {
        if (payRecords == null)
            payRecords = new ArrayList<UserPayRecord>();
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            // Returns null instead of the accumulated list in this case, while a parse failure
            // returns the list.
            if (root == null)
                return null;
            // Case-sensitive descendant search for the record tag; a root element with this name
            // is not itself counted.
            NodeList nodelist = root.getElementsByTagName("UserPayRecord");

            for (int i = 0; i < nodelist.getLength(); i++) {
                UserPayRecord payRecord = new UserPayRecord();
                Element node = (Element) nodelist.item(i);
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // Every field of this record is copied as a raw string, so the payment text
                    // such as "12.50" is not converted or checked here.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("ID")) {// id
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.ID = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("fromUID")) {
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.fromUID = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("toUID")) {// 接收用户UID
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.toUID = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("transactCode")) {// 交易订单编号
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.transactCode = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("payment")) {// 付款金额
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.payment = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("payTime")) {// 支付时间
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.payTime = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("payByChannel")) {// 支付渠道
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.payByChannel = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("comment")) {// 备注说明
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.comment = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("comment1")) {
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.comment1 = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("reserve1")) {
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.reserve1 = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("reserve2")) {
                        if (childList.item(j).getFirstChild() != null)
                            payRecord.reserve2 = childList.item(j).getFirstChild().getNodeValue();
                    }
                }
                // A new record object is added for every matching element, even one with no
                // recognized children, which then has only default field values.
                payRecords.add(payRecord);
            }
            if (stream != null)
                stream.close();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return payRecords;
    }

    /**
     * Adds one ScoreInOut per ScoreInOut element to the scoreInOuts list and returns that list.
     * The list keeps entries from earlier calls on this instance.
     */
    public final ArrayList<ScoreInOut> parseScoreInOuts(String xml) {
        if (scoreInOuts == null)
            scoreInOuts = new ArrayList<ScoreInOut>();
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            if (root == null)
                return null;
            // The record tag is matched case-sensitively, while the children below are matched
            // regardless of case.
            NodeList nodelist = root.getElementsByTagName("ScoreInOut");

            for (int i = 0; i < nodelist.getLength(); i++) {
                ScoreInOut scoreInOut = new ScoreInOut();
                Element node = (Element) nodelist.item(i);
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // ID, UserID and ScoreID are matched by whole name, so none of these branches
                    // captures another's element.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("ID")) {
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.ID = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("UserID")) {// 用户ID
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.UserID = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("ScoreID")) {// 积分ID
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.ScoreID = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Score")) {// 积分数值
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.Score = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("merchantID")) {// merchantID
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.merchantID = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("operateTime")) {// operateTime
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.operateTime = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("description")) {// description
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.description = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("reserve1")) {
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.reserve1 = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("reserve2")) {
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.reserve2 = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("reserve3")) {
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.reserve3 = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("business")) {
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.business = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("forwhat")) {
                        if (childList.item(j).getFirstChild() != null)
                            scoreInOut.forwhat = childList.item(j).getFirstChild().getNodeValue();
                    }
                }
                // Entries are added in document order; a record with none of the known children is
                // still added with default values.
                scoreInOuts.add(scoreInOut);
            }
            if (stream != null)
                stream.close();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return scoreInOuts;
    }

    /**
     * Adds one DatabaseVersion per DbSyncContent element to the databaseVersions list and returns
     * it. Earlier calls' entries remain in the list.
     */
    public final ArrayList<DatabaseVersion> parseDatabaseVersions(String xml) {
        if (databaseVersions == null)
            databaseVersions = new ArrayList<DatabaseVersion>();
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            if (root == null)
                return null;
            // Despite the name of the model, the element searched for is DbSyncContent, matched
            // case-sensitively among the root's descendants.
            NodeList nodelist = root.getElementsByTagName("DbSyncContent");// 共有几个DatabaseVersion

            for (int i = 0; i < nodelist.getLength(); i++) {
                DatabaseVersion databaseVersion = new DatabaseVersion();
                Element node = (Element) nodelist.item(i);
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // dataVersion is the only numeric field; a non-integer value such as "v3"
                    // throws, ends the parse and drops the entry in progress, so the list keeps
                    // only the entries before it.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("dataVersion")) {// 数据更新版本号
                        if (childList.item(j).getFirstChild() != null)
                            databaseVersion.dataVersion = Integer.parseInt(childList.item(j).getFirstChild()
                                    .getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("title")) {// 更新内容显示标题
                        if (childList.item(j).getFirstChild() != null)
                            databaseVersion.title = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("content")) {// 内容
                        if (childList.item(j).getFirstChild() != null)
                            databaseVersion.content = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("issampleupdate")) {
                        // issampleupdate is stored as raw text with no conversion.
                        if (childList.item(j).getFirstChild() != null)
                            databaseVersion.issampleupdate = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("data_sql")) {// sql
                        // The data_sql text is copied as-is; only the first child node is read, so
                        // a value split by a nested element is cut short, while a CDATA section as
                        // first child gives its full content.
                        if (childList.item(j).getFirstChild() != null)
                            databaseVersion.data_sql = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("data_url_netpath")) {
                        if (childList.item(j).getFirstChild() != null)
                            databaseVersion.data_url_netpath = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("data_url_filename")) {
                        if (childList.item(j).getFirstChild() != null)
                            databaseVersion.data_url_filename = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Description")) {// 备注说明
                        if (childList.item(j).getFirstChild() != null)
                            databaseVersion.Description = childList.item(j).getFirstChild().getNodeValue();
                    }
                }

                // The entry is added only after every child was read without error.
                databaseVersions.add(databaseVersion);
            }
            if (stream != null)
                stream.close();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return databaseVersions;
    }

    /**
     * Builds a SysMessageTemplate from the SysMessage element. It returns null when none is
     * present or parsing fails first, and keeps only the last element when there are several.
     */
    public static SysMessageTemplate parseSysMessageTemplate(String xml) {
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        // Remains null if no SysMessage element is found, which callers can use to tell missing
        // data apart from an empty template.
        SysMessageTemplate msgTemplate = null;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            if (root == null)
                return msgTemplate;
            NodeList nodelist = root.getElementsByTagName("SysMessage");

            for (int i = 0; i < nodelist.getLength(); i++) {
                // Each SysMessage match starts a new template, so with two elements the first
                // one's fields are thrown away.
                msgTemplate = new SysMessageTemplate();
                Element node = (Element) nodelist.item(i);
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // type is parsed as an int; a non-integer value ends the parse and returns the
                    // template with only the fields read before it.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("type")) {
                        if (childList.item(j).getFirstChild() != null)
                            msgTemplate.type = Integer.parseInt(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("typeDesc")) {
                        if (childList.item(j).getFirstChild() != null)
                            msgTemplate.typeDesc = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("subject")) {
                        if (childList.item(j).getFirstChild() != null)
                            msgTemplate.subject = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("body")) {
                        if (childList.item(j).getFirstChild() != null)
                            msgTemplate.body = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("htmlBody")) {
                        // htmlBody is read from the first child only; a CDATA section as first
                        // child gives its full markup text, while plain nested elements would give
                        // a node with no value.
                        if (childList.item(j).getFirstChild() != null)
                            msgTemplate.htmlBody = childList.item(j).getFirstChild().getNodeValue();
                    }
                }
            }

            if (stream != null)
                stream.close();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return msgTemplate;
    }

    /**
     * Reads the UserAndPwd element into an OldUser holding userAccount and plainPassword. It
     * returns null when the element is absent or parsing fails, and keeps the last element when
     * there are several.
     */
    public static OldUser parseOldUser(String xml) {
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        // Stays null unless a UserAndPwd element is found below the root.
        OldUser oldUser = null;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            if (root == null)
                return oldUser;
            NodeList nodelist = root.getElementsByTagName("UserAndPwd");

            for (int i = 0; i < nodelist.getLength(); i++) {
                oldUser = new OldUser();
                Element node = (Element) nodelist.item(i);
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // Both fields are strings, so no value can throw after the document has been
                    // parsed and a found element always yields an object.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("userAccount")) {
                        if (childList.item(j).getFirstChild() != null)
                            oldUser.userAccount = childList.item(j).getFirstChild().getNodeValue();
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("plainPassword")) {
                        if (childList.item(j).getFirstChild() != null)
                            oldUser.plainPassword = childList.item(j).getFirstChild().getNodeValue();
                    }
                }
            }

            if (stream != null)
                stream.close();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return oldUser;
    }

    /**
     * Builds an AppVersionInfo from the LatestAppVersion element through its setters. It returns
     * null when the element is missing or the parse fails before it, and keeps the last element
     * when there are several.
     */
    public static AppVersionInfo parseAppVersionInfo(String xml) {
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        // Null until a LatestAppVersion element is met, so a document without one is reported as
        // null.
        AppVersionInfo appVersionInfo = null;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            if (root == null)
                return appVersionInfo;
            NodeList nodelist = root.getElementsByTagName("LatestAppVersion");

            for (int i = 0; i < nodelist.getLength(); i++) {
                appVersionInfo = new AppVersionInfo();
                Element node = (Element) nodelist.item(i);
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // version_code has no local catch, so a non-integer value such as "1.2" ends
                    // the whole parse and returns the object with only the fields set before it.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("version_code")) {
                        if (childList.item(j).getFirstChild() != null)
                            appVersionInfo.setVersion_code(Integer.parseInt(childList.item(j).getFirstChild().getNodeValue()));
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("version_name")) {
                        if (childList.item(j).getFirstChild() != null)
                            appVersionInfo.setVersion_name(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("update_content")) {
                        if (childList.item(j).getFirstChild() != null)
                            appVersionInfo.setUpdate_content(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("app_url_netpath")) {
                        if (childList.item(j).getFirstChild() != null)
                            appVersionInfo.setApp_url_netpath(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("app_url_filename")) {
                        if (childList.item(j).getFirstChild() != null)
                            appVersionInfo.setApp_url_filename(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("app_size")) {
                        // Unlike version_code, a bad app_size is caught right here; for example
                        // "12MB" only prints a trace, the setter is skipped, and the following
                        // children are still read.
                        if (childList.item(j).getFirstChild() != null)
                            try {
                                appVersionInfo.setApp_size(Integer.parseInt(childList.item(j).getFirstChild()
                                        .getNodeValue()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("createtime")) {
                        // The lower-case name createtime still matches elements in any case, for
                        // example CreateTime, under the case-insensitive comparison.
                        if (childList.item(j).getFirstChild() != null)
                            appVersionInfo.setCreatetime(childList.item(j).getFirstChild().getNodeValue());
                    }
                }
            }

            if (stream != null)
                stream.close();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return appVersionInfo;
    }

    /**
     * Parses InsuranceNews elements into the insuranceNews list and returns it. The list is
     * cleared first, so each call returns only this document's items, but it is the same list
     * object each time.
     */
    public final ArrayList<InsuranceNews> parseInsuranceNews(String xml) {
        if (insuranceNews == null) {
            insuranceNews = new ArrayList<InsuranceNews>();
        }
        // Clearing here also empties any list a caller kept from an earlier call, since that list
        // is this same object.
        insuranceNews.clear();
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }

        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
        DocumentBuilder documentbuilder;
        try {
            documentbuilder = documentbuilderfactory.newDocumentBuilder();// 得到builder
            Document document = documentbuilder.parse(stream);// 得到整个文档
            Element root = document.getDocumentElement();// 获得根元素
            // This early return still passes through the finally block, so the stream is closed
            // before null is returned.
            if (root == null)
                return null;
            // Case-sensitive search over the root's descendants; the root itself is never counted.
            NodeList nodelist = root.getElementsByTagName("InsuranceNews");

            for (int i = 0; i < nodelist.getLength(); i++) {
                InsuranceNews news = new InsuranceNews();
                Element node = (Element) nodelist.item(i);
                NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    // All but the status field are passed as strings to their setters, so only the
                    // status block below parses a number.
                    if (childList.item(j).getNodeName().equalsIgnoreCase("NID")) {
                        if (childList.item(j).getFirstChild() != null)
                            news.setNID(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Title")) {
                        if (childList.item(j).getFirstChild() != null)
                            news.setTitle(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("Content")) {
                        if (childList.item(j).getFirstChild() != null)
                            news.setContent(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("CreateTime")) {
                        if (childList.item(j).getFirstChild() != null)
                            news.setCreateTime(childList.item(j).getFirstChild().getNodeValue());
                    } else if (childList.item(j).getNodeName().equalsIgnoreCase("IsAlreadySend")) {
                        if (childList.item(j).getFirstChild() != null) {
                            // Defaults to 1 so that a bad value still sets a status. For example,
                            // "abc" gives 1 and "0" gives 0; an element with no text skips the
                            // setter entirely.
                            int status = 1;
                            try {
                                status = Integer.parseInt(childList.item(j).getFirstChild().getNodeValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            news.setStatus(status);
                        }
                    }
                }
                // Each item is added after its children are read; an error thrown by a setter
                // would drop the item in progress and keep the earlier ones.
                insuranceNews.add(news);
            }
        } catch (Exception e5) {
            // After a failure the list still holds the items added before it in this call, because
            // it was cleared at the start.
            e5.printStackTrace();
        } finally {
            // The finally block closes the stream on every path, including the early null return
            // and the exception path.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the cleared and refilled field itself, which the next call on this instance
        // clears again.
        return insuranceNews;
    }
}
