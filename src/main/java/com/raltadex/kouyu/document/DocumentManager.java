/*
 * Turns document XML into the objects the rest of the app uses, through DocumentInfoParser. One
 * method parses a document XML file into DocumentInfo. The other parses image data and stamps it
 * with the page address and the path of that page's background image. Each call creates a new
 * parser, and so a new handler, so no parse state carries over between calls.
 */
package com.raltadex.kouyu.document;

import android.content.Context;
import android.util.Log;

import com.raltadex.kouyu.peninfo.DocumentImageData;
import com.raltadex.kouyu.stroke.PageAddress;
import com.raltadex.kouyu.suzhou.CommonDefine;
import com.raltadex.kouyu.xml.SaxGetDocInfoHandler;

public class DocumentManager {
	private static final String TAG = "DocumentManager";
	private final static boolean D = true;
	private Context m_context;
		
	public DocumentManager(Context context) {
		m_context = context;
	}
	
	public DocumentInfo loadDocuInfoXml( String xmlPath ) {
		DocumentInfo document_info = null;
		
		// The Document_Info type chosen here tells the handler which kind of result to build.
		DocumentInfoParser docInfoParser = new DocumentInfoParser( m_context, SaxGetDocInfoHandler.info_type.Document_Info );
		if( null != docInfoParser  ) {
			document_info = docInfoParser.getDocInfoFromXml( xmlPath );
		}
		
		return document_info;
	}

	/**
	 * Returns null if parsing yields nothing or throws; otherwise the parsed image data gets this
	 * page's address in string and 64-bit form and its background path. docInfo must be non-null.
	 */
	public DocumentImageData getDocuImageData( DocumentInfo docInfo, String docInfoXmlPath, long ullPageAddress ) {
		DocumentImageData   docImageData = null;
		
		PageAddress pageAddr = new PageAddress(ullPageAddress);
		String strAddress = pageAddr.toString();
		
		// The format gives <PATH_RESOURCES_ROOT>/<File_Guid>/background/<address>.png, because
		// "%s%s" joins the GUID with "/background".
		String background_file_Path = String.format("%s/%s%s/%s.png", CommonDefine.PATH_RESOURCES_ROOT, docInfo.File_Guid, "/background", strAddress);
		if( D ) Log.d( TAG, "#### ..... getDocuImageData() for " + background_file_Path);
		
		DocumentInfoParser docInfoParser = new DocumentInfoParser( m_context, SaxGetDocInfoHandler.info_type.Image_Info );
		
		try {
			// If getImageInfo throws, docImageData is still null, so the catch block leads to a
			// null return.
			docImageData = docInfoParser.getImageInfo( docInfoXmlPath );
						
			if( null != docImageData ) {
				docImageData.Page_Address   = strAddress;
				docImageData.Page_Address64 = ullPageAddress;
				docImageData.File_Path      = background_file_Path;
		
				if( D ) Log.d( TAG , "#### ..... ..... docImageData.Page_Address   : " + docImageData.Page_Address 		);
				if( D ) Log.d( TAG , "#### ..... ..... docImageData.Page_Address64 : " + docImageData.Page_Address64  );
				if( D ) Log.d( TAG , "#### ..... ..... docImageData.File_Path      : " + docImageData.File_Path      	);
			} else {
				docImageData = null;
				if( D ) Log.e( TAG , "#### ..... failed to get docImageData" );
			}
		} catch (Exception e) {
			e.printStackTrace();
			if( D ) Log.e( TAG , "#### ..... exception happened --> " + e.getMessage() );
		}
		
		return docImageData;
	}
}
