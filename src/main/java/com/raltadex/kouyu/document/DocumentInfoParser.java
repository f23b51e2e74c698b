/*
 * Reads document XML from a file path or a bundled asset, and copies document assets and
 * background images into local storage. Each parse method opens a stream, hands it to doXmlParser
 * along with the single SaxGetDocInfoHandler built in the constructor, and then asks that handler
 * for a result: a page's LocalContent, a DocumentInfo or a DocumentImageData. One handler serves
 * every call on an instance, so a parse must finish before its result is read. The info_type given
 * at construction is passed to that handler. Failures in opening, parsing or reading the result
 * are logged and give a null return instead of an exception.
 */
package com.raltadex.kouyu.document;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.raltadex.kouyu.peninfo.DocumentImageData;
import com.raltadex.kouyu.xml.LocalContent;
import com.raltadex.kouyu.xml.SaxGetDocInfoHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class DocumentInfoParser {
	private static final String TAG = "DocumentInfoAsset";
	/**
	 * Gates the debug log calls; since it is a constant true, every one of them runs.
	 */
	private final static boolean D = true;
	private Context m_context;
	/**
	 * Created once per instance and reused by every parse call, so each parse feeds the same
	 * handler object.
	 */
	private SaxGetDocInfoHandler sax_image_handler;
	
	public DocumentInfoParser(Context context, SaxGetDocInfoHandler.info_type _type) {
		m_context = context;
		sax_image_handler = new SaxGetDocInfoHandler(_type);
	}
	
	/**
	 * Returns null if the handler is missing, the file cannot be opened, parsing throws or the
	 * handler raises ApiException; otherwise returns whatever the parsed DocumentXmlInfo maps
	 * ullPageAddress to.
	 */
	public LocalContent getLocalContentsInfo(long ullPageAddress, String XmlPath ) {
		LocalContent oRet = null;
		
		if( D ) Log.d( TAG, "#### getLocalContentsInfo - entered" );
		
		if( null == sax_image_handler) {
			if( D ) Log.e( TAG, "#### ..... getLocalContentsInfo - sax_image_handler is null" );
		}
		else {
			String xmlFile = XmlPath;
			if( D ) Log.d( TAG, "#### ..... xmlFile : " + xmlFile );
			
			InputStream is;
			// A missing or unreadable file ends the call here, before any parsing is attempted.
			try {
				is = new FileInputStream(xmlFile);
			} catch (Exception e1) {
				if( D ) Log.e( TAG, "#### ..... failed to open document xml file : " + xmlFile );
				return oRet;
			}
			
			try {
				// doXmlParser closes the stream itself, so this method never closes it.
				doXmlParser( sax_image_handler, is );
			} catch (Exception e1) {
				if( D ) Log.e( TAG, "#### ..... Exception@doXmlParser : " + e1.getMessage() );
				e1.printStackTrace();
				return oRet;
			}
			
			try {
				// Reads the state left in the handler by the parse just above; only ApiException
				// is caught here.
				DocumentXmlInfo oInfo = sax_image_handler.getDocumentXmlInfo();
				oRet = oInfo.GetLocalContentsInfo( ullPageAddress );
									
			} catch (ApiException e) {
				if( D ) Log.e( TAG, "#### ..... Exception@getDocumentInfo : " + e.getMessage() );
				e.printStackTrace();
			}
		}
		
		return oRet;
    }
	
	/**
	 * Same open, parse and read sequence as getLocalContentsInfo, but it also returns null
	 * straight away for a null path and reads DocumentInfo from the handler.
	 */
	public DocumentInfo getDocInfoFromXml(String docXmlPath) {
		DocumentInfo docInfo = null;
				
		if( null == docXmlPath ) {
			if( D ) Log.e( TAG, "#### ..... docXmlPath is null" );
		}
		else {
				if( D ) Log.e( TAG, "#### ..... docXmlPath ---> " + docXmlPath );
				if( null == sax_image_handler) {
					if( D ) Log.e( TAG, "#### ..... sax_image_handler is null" );
				} else {
					InputStream is;
					try {
						is = new FileInputStream(docXmlPath);
					} catch (Exception e1) {
						if( D ) Log.e( TAG, "#### ..... failed to open document xml file : " + docXmlPath );
						return docInfo;
					}
					
					try {
						doXmlParser( sax_image_handler, is );
					} catch (Exception e1) {
						if( D ) Log.e( TAG, "#### ..... Exception@doXmlParser : " + e1.getMessage() );
						e1.printStackTrace();
						return docInfo;
					}
					
					try {
						docInfo   = sax_image_handler.getDocumentInfo();
						
					} catch (ApiException e) {
						if( D ) Log.e( TAG, "#### ..... Exception@getDocumentInfo : " + e.getMessage() );
						e.printStackTrace();
					}				
				}
		}
		
		return docInfo;
	}
	
	/**
	 * Follows the same sequence, reading DocumentImageData; every failure path is logged and
	 * returns null.
	 */
	public DocumentImageData getImageInfo(String docXmlPath) throws Exception {
		DocumentImageData docImageData = null;
		if( D ) Log.e( TAG, "#### ..... getImageInfo() entered" );
		InputStream is;
		
		try {
			is = new FileInputStream(docXmlPath);
		} catch (Exception e1) {
			if( D ) Log.e( TAG, "#### ..... failed to open document xml file : " + docXmlPath );
			return docImageData;
		}
		
		try {
			doXmlParser( sax_image_handler, is );
		} catch (Exception e1) {
			if( D ) Log.e( TAG, "#### ..... failed to open document xml file : " + docXmlPath );
			e1.printStackTrace();
			return docImageData;
		} 
		
		try {
			docImageData   = sax_image_handler.getDocumentImageData();
			
		} catch (ApiException e) {
			if( D ) Log.e( TAG, "#### ..... Exception@getDocumentInfo : " + e.getMessage() );
			e.printStackTrace();
		}
		
		return docImageData;
	}
	
	/**
	 * Parses the fixed bundled asset "doc_data/unimation/unimation.xml" through the AssetManager
	 * instead of a file on disk, then reads DocumentImageData from the handler.
	 */
	public DocumentImageData getDocInfo(long ullPageAddress) throws Exception {		
		DocumentImageData docImageData = null;
		
		AssetManager assetManager = null;
		assetManager = m_context.getResources().getAssets();		
		if(  null == assetManager ) {
			if( D ) Log.e( TAG, "#### ..... failed to get instance of assetManager" );
		}
		
		try {
			InputStream is;
			is = assetManager.open("doc_data/unimation/unimation.xml");
			
			try {
				doXmlParser( sax_image_handler, is );
			} catch (Exception e1) {
				if( D ) Log.e( TAG, "#### ..... failed to open document xml file : " );
				e1.printStackTrace();
				return docImageData;
			}
			
			try {
				docImageData   = sax_image_handler.getDocumentImageData();
				
			} catch (ApiException e) {
				if( D ) Log.e( TAG, "#### ..... Exception@getDocumentInfo : " + e.getMessage() );
				e.printStackTrace();
			}
	
		} catch (IOException ex)
		{
			if( D ) Log.e( TAG, "#### ..... I/O Exception@getDocumentInfo : " + ex.getMessage() );
		}
		
		return docImageData;
	}
	
	/**
	 * Builds a new SAX parser on every call and sends its events to the given handler; the finally
	 * block closes the stream whether parsing succeeds or throws.
	 */
	private void doXmlParser(DefaultHandler handler, InputStream in)
			throws Exception {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// keep external entities out of the parse
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser does not support these features
			}
			// The handler must be set before parse, or the reader's events would not reach it.
			xr.setContentHandler(handler);
			xr.parse(new InputSource(in));
		} finally {
			in.close();
		}
	}
	
	/**
	 * Lists the asset folder doc_data/<Content_Name> and copies each top-level entry into dstPath
	 * under the same name; for example, entries a.png and b.xml become dstPath/a.png and
	 * dstPath/b.xml. A null docInfo does nothing.
	 */
	public void copyFileOrDir( DocumentInfo docInfo, String dstPath ) {
		
		String srcPath;
		
		// copy the directory on the resource to the specified folder
		if( null != docInfo ) {
			AssetManager assetManager = m_context.getResources().getAssets();
			
			srcPath = "doc_data/" + docInfo.Content_Name;
			
			try {
				String assets[] = assetManager.list(srcPath);
				// AssetManager.list returns an empty array for a plain file, or for a path with no
				// entries, so nothing is copied in that case.
				if( assets.length == 0 ) {
					// the src path indicates the file
				} else { 
					String fullPath = dstPath;
					File dir = new File(fullPath);
					// A failure to create the folder is only logged, and the copy loop still runs.
					if ( null != dir && !dir.exists())
						if (!dir.mkdirs())
							Log.i("tag", "could not create dir " + fullPath);
				
					// copy each file to the destination folder
					for( String asset : assets ) {
						copyAssetFile( assetManager, srcPath + "/" + asset, new File( dstPath, asset ).getPath() );
					}
				}
			} catch (IOException ex)
			{
				Log.e( TAG, "[ERROR] copyFileOrDir() - I/O Exception@getDocumentInfo : " + ex.getMessage() );
			}	
		}
	}
	
	/**
	 * Copies one asset in 1024-byte chunks; returns true after a full copy and false on any
	 * IOException, and closes both streams in every case.
	 */
	private boolean copyAssetFile(AssetManager assetManager, String assetPath, String dstPath) {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = assetManager.open(assetPath);
			os = new FileOutputStream(dstPath);
			byte [] buf = new byte[1024];
			int len = 0;
			while((len=is.read(buf)) != -1){
				os.write(buf, 0, len);
			}
			os.flush();
			return true;
		} catch(IOException e) {
			Log.e( TAG, "[601_DOC] copyAssetFile() - I/O Exception : " + e.getMessage() );
			return false;
		} finally {
			try { if( null != is ) is.close(); } catch (IOException e) { }
			try { if( null != os ) os.close(); } catch (IOException e) { }
		}
	}
	
	/**
	 * Returns true only when the source has been read to its end and written fully to dstPath; a
	 * missing source or any exception gives false.
	 */
	public boolean copyBgImageFile(String srcPath, String dstPath) {
		boolean bRet = false;
		
		Log.i( TAG, "[601_DOC] copyBgImageFile() - SRC PATH : " + srcPath + " DEST PATH : " + dstPath);
		
		InputStream is;
		try {
			is = new FileInputStream(srcPath);
		} catch (Exception e1) {
			Log.e( TAG, "[601_DOC] copyBgImageFile() - I/O Exception@getDocumentInfo : " + e1.getMessage() );
			return bRet;
		}
		
		OutputStream os = null;
		try
		{
			
			// make sure the parent folder of the destination exists
			File dstFile = new File(dstPath);
			String strDstDirName = dstFile.getParent();
			
			File parentDir = new File( strDstDirName );
			// The copy goes ahead only if the parent folder already exists or mkdirs succeeds in
			// creating it.
			if( null != parentDir &&  ( !parentDir.exists() && !parentDir.mkdirs() ) ) {
				Log.e( TAG, "[601_DOC] copyBgImageFile() - failed to create dest file : " + dstPath );
				return bRet;
			} 
			
			os = new FileOutputStream(dstPath);	
			
			byte [] buf = new byte[1024];
        	
        	int len = 0;
        	while((len=is.read(buf)) != -1){
        		os.write(buf, 0, len);
        	}
            // Closes the streams here on success; the closes in the finally block run as well and
            // ignore any IOException.
            is.close();
            os.flush();
              
            os.close();
            
            bRet = true;
        } catch(Exception e) {
        	  Log.e( TAG, "[601_DOC] copyBgImageFile() - I/O Exception@getDocumentInfo : " + e.getMessage() );
        } finally {
        	try { is.close(); } catch (IOException e) { }
        	try { if( null != os ) os.close(); } catch (IOException e) { }
        }
        
        return bRet;
	}
}
