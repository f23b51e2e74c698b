/*
 * Imports link-area definitions from an XML file into a database through PenlinkerAdaptor, then
 * hit-tests pen coordinates against those areas and passes a hit to a registered listener.
 * importPenlinkInfoXml parses the file, loads it into PenlinkerData, and for each page address
 * deletes the rows already stored before adding the new items. onCoord turns the numeric page
 * address into its string key, asks the adaptor for the area under the pen tip, and calls the
 * listener. The static isProcessed flag suppresses further lookups once the listener reports the
 * stroke handled, until onPenup, reset or getInstance clears it. A listener must be set before any
 * coordinate lands on an area.
 */
package com.raltadex.kouyu.penlinker;

import android.content.Context;
import android.util.Log;

import com.raltadex.kouyu.document.DocumentInfo;
import com.raltadex.kouyu.stroke.PageAddress;
import com.raltadex.kouyu.stroke.SerializeObject;

import java.io.FileInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class PenlinkerHandler {

	private static final String TAG = "MinobexSDK";
	private static final boolean D = true;

	/**
	 * Lazily created shared instance; the public constructor can still make separate ones.
	 */
	private static PenlinkerHandler m_instance = null;
	private DocumentInfo m_docInfo;
	
	private Context m_context = null;
	private PenlinkerAdaptor m_penlinkerAdaptor = null;
	private String m_pageAddress = null;
	private PageAddress m_currentPageAddress = null;
	private float m_scaling = 0.0f;	
	private ArrayList<PenlinkerDataInfo> m_penLinkElementList = null;
	private OnPenlinkerActionListener m_userActionHandler = null;

	
	public PenlinkerHandler(Context context)
	{
		this.m_context = context;
		if(D) Log.e(TAG, "#### StreamingPenlinkerHandler is created #######");
		this.m_penlinkerAdaptor = new PenlinkerAdaptor(this.m_context);
	}
	
	/**
	 * The first context passed builds the instance and later contexts are ignored. Clearing
	 * isProcessed here makes the next coordinate be hit-tested again.
	 */
	static public PenlinkerHandler getInstance(Context context)
	{
		if(m_instance == null)
		{
			m_instance = new PenlinkerHandler(context);
		}
		isProcessed = false;
		return m_instance;
	}
	
	/**
	 * Returns true only if parsing, loading and every insert succeed; any exception, including a
	 * missing file, returns false.
	 */
	public boolean importPenlinkInfoXml(String filePath){
		Log.d(TAG, "#### importPenlinkInfoXml() entered.");
		FileInputStream fs = null;

		try {
			// 1) read penlink info xml file
			Log.d(TAG, "#### ..... 1) read penlink info xml");

			fs = new FileInputStream(filePath);
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder xmlBuilder = builderFactory.newDocumentBuilder();
			// external entities resolve to nothing
			xmlBuilder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document xmlDocument = xmlBuilder.parse(fs);

			// 1-2) Load Xml Document. If failed, return false
			Log.d(TAG, "#### ..... 2) Load Xml file");
			SerializeObject.StopObject stopObject = new SerializeObject.StopObject();
			PenlinkerData penlinkerInfo = new PenlinkerData();

			if( !penlinkerInfo.LoadXmlDoc(xmlDocument, stopObject) ){
				Log.d(TAG, "#### ..... ..... failed to init action link info");
				return false;
			}

			// 2) Put those values into database
			// 2-1) Database Add
			PenlinkerData.PenlinkerElementList penlinkerElementList = penlinkerInfo.mPenlinkerElementList;

			if( penlinkerElementList == null ){
				Log.d(TAG, "#### ..... ..... unexpeced error. penlinkerElementList is null");
				return false;
			}

			PenlinkerAdaptor penLinkerAdapter = new PenlinkerAdaptor(this.m_context);

			Log.d(TAG, "#### ..... 2) write pen linker(user action) information into database file");
			List<PenlinkerDataInfo> list;
			PenlinkerDataInfo item;

			// Holds the previous item's page address, so stored rows for a page are deleted once
			// per run of adjacent items with that address. For items on pages A, A, B, A's rows
			// are deleted before the first A and B's before B; a further A after B would trigger
			// the delete again and remove the A rows just added.
			String curPageAddress = "";

			Iterator<PenlinkerDataInfo> i = penlinkerElementList.getLists().iterator();

			long res;

			while( i.hasNext() )
			{
				item = i.next();
				Log.d(TAG, "-init- ..... Input : "
						+ item.m_pageAddress + "  "
						+ (int)item.m_ltX + " " +(int)item.m_ltY + " " + (int)item.m_rbX + " " + (int)item.m_rbY
						+ " " + item.m_code + " " + item.m_name + " " + item.m_link1 + " " + item.m_link2 + " "
						+ item.m_link3);

				if (!curPageAddress.equals(item.m_pageAddress))
				{
					list = penLinkerAdapter.GetByAddress(item.m_pageAddress);

					if (list != null && list.size() > 0) {
						//delete
						penLinkerAdapter.delete(0, item.m_pageAddress);
					}
					curPageAddress = item.m_pageAddress;
				}

				// A negative result stops the import with false; rows already added stay in the
				// database.
				res = penLinkerAdapter.Add(item);

				// failed to insert action ink into database file
				if (res < 0) {
					Log.e(TAG, "#### ..... ..... failed to insert penlinker info into DB");
					return false;
				}
			}
		} catch (Exception e){
			e.printStackTrace();
			Log.e(TAG, "#### ..... ..... Exception --> " + e.getMessage());
			return false;
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (Exception e) {
					Log.e(TAG, "#### ..... ..... close failed --> " + e.getMessage());
				}
			}
		}

		Log.d(TAG, "#### ..... initActionInfoData() leaved ");

		return true;
	}
	
	/**
	 * Drops the lookup adaptor and empties the list; the shared instance itself is kept.
	 */
	public void destory()
	{		
		this.m_penlinkerAdaptor = null;
		if(this.m_penLinkElementList != null)
		{
			this.m_penLinkElementList.clear();
		}
	}
	
	/**
	 * Static, so one flag serves all instances; true means the listener has already handled the
	 * current stroke.
	 */
	static boolean isProcessed = false;
	
	/**
	 * Returns true when the tip is over a link area or the stroke was already handled. If the
	 * listener returns false, the next coordinate looks the area up again and may call the
	 * listener again.
	 */
	public boolean onCoord(long timeStamp, long pageAddress, short PenTipX_pixel, short PenTipY_pixel, int penTipPress)
	{
		PenlinkerDataInfo linkElement = null;
		boolean bUserAreaHitted = false;
		
		if(!isProcessed)
		{
			this.m_currentPageAddress = new PageAddress(pageAddress);
			this.m_pageAddress = this.m_currentPageAddress.toString();
			
			linkElement = this.m_penlinkerAdaptor.GetLink(this.m_pageAddress, PenTipX_pixel, PenTipY_pixel);
					
			if(linkElement != null)
			{
				bUserAreaHitted = true;
				// The listener's return value decides whether later coordinates of this stroke
				// skip the lookup.
				isProcessed = this.m_userActionHandler.onUserAreaClicked(this.m_pageAddress,
						linkElement.m_link1, linkElement.m_link2, linkElement.m_link3,
						linkElement.m_code, linkElement.m_name);
			}
		}
		else
		{
			bUserAreaHitted = true;
		}
		
		return bUserAreaHitted;
	}
	
	/**
	 * Ends a stroke, so the next coordinate is looked up again.
	 */
	public void onPenup()
	{
		this.isProcessed = false;
		
	}
	
	public void setOnUserActionHandler(OnPenlinkerActionListener onUserAreaInterface)
	{
		this.m_userActionHandler = onUserAreaInterface;
	}
	
	public void setScaleFactor(float scale)
	{
		this.m_scaling = scale;
		if(D) Log.d(TAG, "#### - setScaleFactor to " + this.m_scaling);
	}
	
	/**
	 * Passes the document info on only to a listener already set; one set later does not get it
	 * from here.
	 */
	public void setDocumentInfo(DocumentInfo docInfo)
	{
		if(D) Log.d(TAG, "#### - setDocumentInfo to " + this.m_scaling);
		m_docInfo = docInfo;
		if(m_userActionHandler != null)
			m_userActionHandler.setDocumentInfo(docInfo);
		else
		{
			if(D) Log.d(TAG, "#### userActionHandler is not set!!!!");
		}
	}
	
	public void reset(){
		this.isProcessed = false;
		Log.e(TAG, "#===# reset() -- " + isProcessed);
	}
}
