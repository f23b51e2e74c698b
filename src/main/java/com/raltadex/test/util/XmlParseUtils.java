/*
 * Parses two XML files with the DOM into model objects. parseExam maps the root's attributes and
 * each group's direct choose, blank, repeat, question and huati children. parseEvent maps each
 * group's time children into a map keyed by group id. Both read attributes through getAttribute,
 * which returns an empty string for a missing attribute, so absent values become "" rather than
 * null.
 */
package com.raltadex.test.util;

import com.raltadex.test.model.Blank;
import com.raltadex.test.model.Choose;
import com.raltadex.test.model.EventContent;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.Group;
import com.raltadex.test.model.HuaTi;
import com.raltadex.test.model.Question;
import com.raltadex.test.model.Repeat;
import com.raltadex.test.model.Time;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads an exam package's exam.xml (paper, groups, items) and event.xml (timed events per group). */
public class XmlParseUtils {

	public static ExamContent parseExam(String path) throws Exception {
		Element root = readRoot(new File(path));
		ExamContent exam = new ExamContent();
		exam.examId = attr(root, "examId");
		exam.examName = attr(root, "examName");
		exam.examType = attr(root, "examType");
		// A missing or non-numeric examTime becomes 0 through intAttr.
		exam.examTime = intAttr(root, "examTime");
		exam.isTaojuan = boolAttr(root, "isTaojuan");
		exam.versionType = attr(root, "versionType");
		exam.versionCode = attr(root, "versionCode");
		exam.mp3Size = attr(root, "mp3Size");
		exam.isAnswerCard = attr(root, "isAnswerCard");
		exam.group = new ArrayList<Group>();
		for (Element g : children(root, "group")) {
			Group group = new Group();
			group.id = attr(g, "id");
			group.groupType = attr(g, "groupType");
			group.groupName = attr(g, "groupName");
			group.groupDesc = attr(g, "groupDesc");
			group.groupDesc1 = attr(g, "groupDesc1");
			group.isRestart = attr(g, "isRestart");
			group.isDuan = attr(g, "isDuan");
			group.duanString = attr(g, "duanString");
			// Every list is created even when the group has no such children, so callers get empty
			// lists, never null.
			group.chooses = new ArrayList<Choose>();
			group.blanks = new ArrayList<Blank>();
			group.repeats = new ArrayList<Repeat>();
			group.questions = new ArrayList<Question>();
			group.huaTis = new ArrayList<HuaTi>();
			for (Element e : children(g, "choose")) {
				Choose choose = new Choose();
				choose.id = attr(e, "id");
				choose.title = attr(e, "title");
				choose.item1 = attr(e, "item1");
				choose.item2 = attr(e, "item2");
				choose.item3 = attr(e, "item3");
				choose.item4 = attr(e, "item4");
				choose.item5 = attr(e, "item5");
				choose.item6 = attr(e, "item6");
				choose.item7 = attr(e, "item7");
				choose.isImage = boolAttr(e, "isImage");
				group.chooses.add(choose);
			}
			for (Element e : children(g, "blank")) {
				group.blanks.add(new Blank(attr(e, "id"), attr(e, "title")));
			}
			for (Element e : children(g, "repeat")) {
				Repeat repeat = new Repeat();
				repeat.id = attr(e, "id");
				repeat.title = attr(e, "title");
				group.repeats.add(repeat);
			}
			for (Element e : children(g, "question")) {
				Question question = new Question();
				question.id = attr(e, "id");
				question.title = attr(e, "title");
				group.questions.add(question);
			}
			for (Element e : children(g, "huati")) {
				group.huaTis.add(new HuaTi(attr(e, "id"), attr(e, "title")));
			}
			// Groups keep document order, and within a group each kind of item keeps its own
			// order, but the order across kinds is lost.
			exam.group.add(group);
		}
		return exam;
	}

	public static EventContent parseEvent(String path) throws Exception {
		EventContent content = new EventContent();
		content.times = new LinkedHashMap<String, List<Time>>();
		File file = new File(path);
		// A missing event file returns an empty map with maxEventTime unset, not an error.
		if (!file.exists()) {
			return content;
		}
		Element root = readRoot(file);
		float maxEnd = 0;
		for (Element g : children(root, "group")) {
			List<Time> times = new ArrayList<Time>();
			for (Element e : children(g, "time")) {
				Time time = new Time();
				time.eventType = attr(e, "eventType");
				time.start = attr(e, "start");
				time.end = attr(e, "end");
				time.titleId = attr(e, "titleId");
				times.add(time);
				// Empty end attributes are skipped; a non-numeric end throws NumberFormatException
				// out of the method.
				if (time.end.length() > 0) {
					maxEnd = Math.max(maxEnd, Float.parseFloat(time.end));
				}
			}
			// LinkedHashMap keeps groups in document order; a repeated group id replaces the
			// earlier list under that key.
			content.times.put(attr(g, "id"), times);
		}
		// The latest end across all groups, counted in tens and rounded up: ends of 95 and 125.5
		// give 12.55, stored as 13.
		content.maxEventTime = (int) Math.ceil(maxEnd / 10f);
		return content;
	}

	private static Element readRoot(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Entity references are left as reference nodes instead of being replaced by their text,
		// which the factory does by default.
		factory.setExpandEntityReferences(false);
		Document document = factory.newDocumentBuilder().parse(file);
		return document.getDocumentElement();
	}

	/**
	 * Only direct element children with exactly this tag name count; deeper descendants and text
	 * nodes are ignored, unlike getElementsByTagName.
	 */
	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
				list.add((Element) node);
			}
		}
		return list;
	}

	private static String attr(Element element, String name) {
		return element.getAttribute(name);
	}

	/** An attribute "1" or "true" (any case) is true. */
	private static boolean boolAttr(Element element, String name) {
		return "1".equals(attr(element, name)) || "true".equalsIgnoreCase(attr(element, name));
	}

	private static int intAttr(Element element, String name) {
		try {
			// Surrounding spaces are trimmed, so " 60 " gives 60; an empty or non-integer value
			// gives 0.
			return Integer.parseInt(element.getAttribute(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
