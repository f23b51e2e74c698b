/*
 * Parses an XML response with SAX into one of three result objects, chosen by the info_type passed
 * to the constructor. The constructor allocates only the matching result object. While the parser
 * runs, startElement copies attributes from the recognised elements into that object, and
 * characters and endElement gather the text of Code and Message elements. When parsing has
 * finished, the caller uses the getter for the same type, which throws ApiException instead of
 * returning if an Error element was seen anywhere in the response.
 */
package com.raltadex.kouyu.xml;

import android.text.TextUtils;
import android.util.Log;

import com.raltadex.kouyu.document.ApiException;
import com.raltadex.kouyu.document.DocumentInfo;
import com.raltadex.kouyu.document.DocumentPageInfo;
import com.raltadex.kouyu.document.DocumentXmlInfo;
import com.raltadex.kouyu.peninfo.DocumentImageData;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxGetDocInfoHandler extends DefaultHandler {

	private static final String TAG = "SaxGetDocInfoHandler";
	/**
	 * Gates most debug logging, but the per-element type line and each "dump" header line in
	 * startElement are logged whatever its value.
	 */
	private static final boolean D = true;
	/**
	 * True from a startElement until the next endElement, which lets characters tell text inside
	 * an open element from text that follows a closing tag.
	 */
	private boolean current_element = false;     /// 是否有元素
	/**
	 * Holds the text collected since the most recent startElement call, and is read in endElement
	 * for Code and Message.
	 */
	private String current_value = "";			/// 当前的值
	/**
	 * Set once any Error element starts and never cleared, so it stays set for the rest of the
	 * parse and every getter then throws.
	 */
	private boolean is_error = false;			/// 是否有错误
	/**
	 * Keeps its default of 0 if no Code element appears or its text is blank.
	 */
	private int error_code;						/// 错误代码
	private String error_message;				/// 错误描述
	
	/**
	 * Only the field matching m_type is allocated, so the other two stay null and their getters
	 * return null when there is no error.
	 */
	private DocumentInfo						m_document_info = null;						/// 所需的文档信息
	private DocumentImageData					m_document_image_data = null;				/// 文档快照信息
	private DocumentXmlInfo		m_document_xml_info = null;					/// Xml文档信息

	
	public enum info_type {
		Xml_Doc_Info,			/// 获取XML文档信息
		Document_Info,			/// 获取文档信息
		Image_Info,				/// 获取文档快照信息
	}
	
	private info_type m_type;		/// 获取信息类型
	
	
	/**
	 * Allocating the result object here is what lets startElement add to or fill it without null
	 * checks, as long as the getter used later matches this type.
	 */
	public SaxGetDocInfoHandler(info_type type){
	    if (D) Log.d(TAG, "**** SaxGetDocInfoHandler() is entered.");
		if(D) Log.d(TAG, "**** ..... info_type ---> " + type);
		m_type = type;
		
		switch(m_type){
		case Xml_Doc_Info:
			m_document_xml_info = new DocumentXmlInfo();
			break;
			
		case Document_Info:
			m_document_info = new DocumentInfo();
			break;
			
		case Image_Info:
			m_document_image_data = new DocumentImageData();
			break;
		}
	}
	
	/**
	* 获取文档XML信息
	*/
	public DocumentXmlInfo getDocumentXmlInfo() throws ApiException{
	
		// Should be called only after parsing completes; called earlier, it returns a partly
		// filled object or misses a later Error element.
		if(true == is_error){
			throw new ApiException(error_code, error_message);
		}
		else{
			return m_document_xml_info;
		}
	}
	
	/**
	* 获得文档信息
	*/
	public DocumentInfo getDocumentInfo() throws ApiException{
		if(true == is_error){
			throw new ApiException(error_code, error_message);
		}
		else{
			return m_document_info;
		}
	}
	
	/**
	* 获得快照数据
	*/
	public DocumentImageData getDocumentImageData() throws ApiException{
		if(true == is_error){
			throw new ApiException(error_code, error_message);
		}
		else{
			return m_document_image_data;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Clearing this first makes any text that follows the closing tag reset current_value in
		// characters.
		current_element = false;
		// Code and Message are read whatever their parent element is and whether or not is_error
		// is set. For example, text " 404 " is trimmed and stored as 404. Non-numeric text throws
		// NumberFormatException out of endElement, which ends the parse.
		if(localName.equalsIgnoreCase("Code")){
			if(!TextUtils.isEmpty(current_value.trim())){
				error_code = Integer.parseInt(current_value.trim());
			}
		}
		else if(localName.equalsIgnoreCase("Message")){
			// Stored untrimmed, including any surrounding whitespace inside the element.
			error_message = current_value;
		}
    }

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
	
		Log.e(TAG, "**** startElement() -------- type --------> " + m_type);
		current_element = true;
		// Resetting here drops a parent's leading text when a child starts, so for
		// <Error><Code>12</Code>, only "12" reaches endElement for Code.
		current_value = "";
		
		// Matched case-insensitively, unlike the data elements below, which use exact-case equals.
		// Matching uses localName, which SAX leaves empty unless the parser is namespace-aware.
		if(localName.equalsIgnoreCase("Error")){		/// 存在错误
			is_error = true;
		}
		
		// is_error is tested after being set, so the Error element itself and every element after
		// it are skipped here.
		if(true != is_error){  /// 没有错误的情况
		
			switch(m_type){
				case Xml_Doc_Info:
					if (localName.equals("xml_info_file")) {
						// One LocalContent is added per xml_info_file element, so the list follows
						// document order.
						LocalContent lc = new LocalContent();
						
						lc.mContentName = attributes.getValue("ContentName");
						lc.mStartAddress = attributes.getValue("StartAddress");
						lc.mStopADdress = attributes.getValue("StopAddress");
						
						// A missing attribute makes getValue return null and trim throw
						// NullPointerException. A non-numeric value throws NumberFormatException.
						// Either one aborts the parse.
						lc.mStartAddress64 = Long.parseLong(attributes.getValue("StartAddress64").trim());
						lc.mStopAddress64 = Long.parseLong(attributes.getValue("StopAddress64").trim());
						
						Log.e(TAG, "**** ..... dump doc_info ");
						if(D) Log.e(TAG, "**** ..... -----------------------------------------");
						if(D) Log.i(TAG, "**** ..... contentName : " + lc.mContentName );
						if(D) Log.i(TAG, "**** ..... startAddress : " + lc.mStartAddress);
						if(D) Log.i(TAG, "**** ..... stopAddress : " + lc.mStopADdress);
						if(D) Log.i(TAG, "**** ..... statAddress64 :"+ lc.mStartAddress64);
						if(D) Log.i(TAG, "**** ..... stopAddress64 :"+ lc.mStopAddress64);
						if(D) Log.i(TAG, "**** ..... -----------------------------------------");
						
						m_document_xml_info.Add(lc);
					}
					break;
					
				case Document_Info:
					/// 文档信息
					if (localName.equals("Document")) {					

						Date date;
						// 创建日期未解析，使用当前时间
						attributes.getValue("CreateDate");
						date = new Date();				
						m_document_info.Create_Date = date;
						// State is read as an int and converted through FileState.Parse. The
						// string fields below may be null if their attributes are absent.
						m_document_info.State = DocumentInfo.FileState.Parse(Integer.parseInt(attributes.getValue("State").trim()));
						m_document_info.File_Name = attributes.getValue("FileName");
						m_document_info.File_Guid = attributes.getValue("Guid");
						m_document_info.Version = attributes.getValue("Version");
						m_document_info.Type = attributes.getValue("Type");
						
						Log.e(TAG, "**** ..... dump Document_Info ");
						if(D) Log.e(TAG, "**** ..... -----------------------------------------");
						if(D) Log.i(TAG, "**** ..... Create_Date : " + m_document_info.Create_Date );
						if(D) Log.i(TAG, "**** ..... State : " + m_document_info.State);
						if(D) Log.i(TAG, "**** ..... File_Name : " + m_document_info.File_Name);
						if(D) Log.i(TAG, "**** ..... File_Guid :"+ m_document_info.File_Guid);
						if(D) Log.i(TAG, "**** ..... Version :"+ m_document_info.Version);
						if(D) Log.i(TAG, "**** ..... Type :"+ m_document_info.Type);
						if(D) Log.i(TAG, "**** ..... -----------------------------------------");
						
						
					} 
					/// 内容信息
					else if (localName.equals("ContentInfo")) {
						// If an element type appears more than once, each occurrence overwrites
						// the fields set by the one before.
						m_document_info.Content_Id = attributes.getValue("ContentId");
						m_document_info.Content_Name = attributes.getValue("ContentName");
						
						Log.e(TAG, "**** ..... dump ContentInfo ");
						if(D) Log.e(TAG, "**** ..... -----------------------------------------");
						if(D) Log.i(TAG, "**** ..... Content_Id : " + m_document_info.Content_Id );
						if(D) Log.i(TAG, "**** ..... Content_Name : " + m_document_info.Content_Name);
						if(D) Log.i(TAG, "**** ..... -----------------------------------------");
						
					} 
					/// 许可证信息
					else if (localName.equals("LicenseInfo")) {
						m_document_info.License_Address = attributes.getValue("Uniqueid");
						
						Log.e(TAG, "**** ..... dump LicenseInfo ");
						if(D) Log.e(TAG, "**** ..... -----------------------------------------");
						if(D) Log.i(TAG, "**** ..... License_Address : " + m_document_info.License_Address );
						
					} 
					/// 地址信息
					else if (localName.equals("AddressInfo")) {
						m_document_info.Start_Address = attributes.getValue("StartAddress");
						m_document_info.Stop_Address = attributes.getValue("StopAddress");
						m_document_info.Start_Address64 = Long.parseLong(attributes.getValue("StartAddress64").trim())  ;    //64位开始地址
						m_document_info.Stop_Address64= Long.parseLong(attributes.getValue("StopAddress64").trim());      //64位结束地址
						m_document_info.Start_Offset= Integer.parseInt(attributes.getValue("StartOffset").trim());     //开始偏移
						m_document_info.Stop_Offset = Integer.parseInt(attributes.getValue("StopOffset").trim());	      //结束偏移
						
						
						Log.e(TAG, "**** ..... dump AddressInfo ");
						if(D) Log.e(TAG, "**** ..... -----------------------------------------");
						if(D) Log.i(TAG, "**** ..... Start_Address : " + m_document_info.Start_Address );
						if(D) Log.i(TAG, "**** ..... Stop_Address : " + m_document_info.Stop_Address);
						if(D) Log.i(TAG, "**** ..... Start_Address64 : " + m_document_info.Start_Address64);
						if(D) Log.i(TAG, "**** ..... Stop_Address64 : " + m_document_info.Stop_Address64);
						if(D) Log.i(TAG, "**** ..... Start_Offset : " + m_document_info.Start_Offset);
						if(D) Log.i(TAG, "**** ..... Stop_Offset : " + m_document_info.Stop_Offset);
											
						
					} 
					/// 打印信息
					else if (localName.equals("PrintInfo")) {
						m_document_info.Print_Margin_X = Integer.parseInt(attributes.getValue("MarginX").trim());
						m_document_info.Print_Margin_Y = Integer.parseInt(attributes.getValue("MarginY").trim());
						
						
						Log.e(TAG, "**** ..... dump PrintInfo ");
						if(D) Log.e(TAG, "**** ..... -----------------------------------------");
						if(D) Log.i(TAG, "**** ..... Print_Margin_X : " + m_document_info.Print_Margin_X);
						if(D) Log.i(TAG, "**** ..... Print_Margin_Y : " + m_document_info.Print_Margin_Y);
					} 
					/// 页信息
					else if (localName.equals("PageInfo")) {
						m_document_info.Page_Count = Integer.parseInt(attributes.getValue("Count").trim()); 
						// Width and Height may be fractional. The cast truncates toward zero, so
						// "841.89" becomes 841.
						m_document_info.Page_Width = (int)Double.parseDouble(attributes.getValue("Width").trim());	
						m_document_info.Page_Height = (int)Double.parseDouble(attributes.getValue("Height").trim());		
						
						
						Log.e(TAG, "**** ..... dump PageInfo ");
						if(D) Log.e(TAG, "**** ..... -----------------------------------------");
						if(D) Log.i(TAG, "**** ..... Page_Count : " + m_document_info.Page_Count);
						if(D) Log.i(TAG, "**** ..... Page_Width : " + m_document_info.Page_Width);
						if(D) Log.i(TAG, "**** ..... Page_Height : " + m_document_info.Page_Height);
					} 
					/// 页内容
					else if (localName.equals("Page")) {
						DocumentPageInfo docPageInfo = new DocumentPageInfo();
						
						// These Page attributes are not trimmed, so a value padded with spaces
						// throws NumberFormatException.
						docPageInfo.Page_Number = Integer.parseInt(attributes.getValue("PageNumber"));
						docPageInfo.Page_Display_Number = Integer.parseInt(attributes.getValue("DisplayNumber"));
						docPageInfo.Page_Address = attributes.getValue("Address");
						docPageInfo.Page_Address64 = Long.parseLong(attributes.getValue("Address64"));						
						// Each page is registered under its 64-bit address, which is parsed just
						// above.
						m_document_info.AddPageInfo(docPageInfo.Page_Address64, docPageInfo);
						
						Log.e(TAG, "**** ..... dump Page ");
						if(D) Log.e(TAG, "**** ..... -----------------------------------------");
						if(D) Log.i(TAG, "**** ..... Page_Number : " + docPageInfo.Page_Number);
						if(D) Log.i(TAG, "**** ..... Page_Display_Number : " + docPageInfo.Page_Display_Number);                 //显示页码
						if(D) Log.i(TAG, "**** ..... Page_Address : " + docPageInfo.Page_Address);						
						if(D) Log.i(TAG, "**** ..... Page_Address64 : " + docPageInfo.Page_Address64);
					}					
					break;
					
				case Image_Info:
					// Only one set of snapshot fields exists, so a second ImageInfo element
					// replaces the first one's values.
					if (localName.equals("ImageInfo")) {

						m_document_image_data.Page_Address = attributes.getValue("Address");					
						m_document_image_data.Page_Address64 = Long.parseLong(attributes.getValue("Address64").trim());	
						m_document_image_data.Image_Width = Integer.parseInt(attributes.getValue("ImageWidth").trim());	
						m_document_image_data.Image_Height = Integer.parseInt(attributes.getValue("ImageHeight").trim());	
						m_document_image_data.Page_Number =  Integer.parseInt(attributes.getValue("PageNumber").trim());	             //快照中的页码
						m_document_image_data.Display_Number = Integer.parseInt(attributes.getValue("DisplayNumber").trim());	//快照中的页码标识
						
						
						Log.e(TAG, "**** ..... dump ImageInfo ");
						if(D) Log.e(TAG, "**** ..... -----------------------------------------");						
						if(D) Log.i(TAG, "**** ..... Page_Address : " + m_document_image_data.Page_Address);
						if(D) Log.i(TAG, "**** ..... Page_Address64 : " + m_document_image_data.Page_Address64);
						if(D) Log.i(TAG, "**** ..... Image_Width : " + m_document_image_data.Image_Width);
						if(D) Log.i(TAG, "**** ..... Image_Height : " + m_document_image_data.Image_Height);
						if(D) Log.i(TAG, "**** ..... Page_Number : " + m_document_image_data.Page_Number);
						if(D) Log.i(TAG, "**** ..... Display_Number : " + m_document_image_data.Display_Number);
						
					}
					break;
					
				default:
					break;
					
			}
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text that arrives after an end tag clears the value; inside an element, each call
		// adds to the value.
		if(true == current_element){
			// SAX may deliver one element's text over several calls, so "404" can arrive as "40"
			// and "4", and appending rebuilds it in full.
			current_value += new String(ch, start, length);
		}
		else{
			current_value = "";
		}
	}
	
}
