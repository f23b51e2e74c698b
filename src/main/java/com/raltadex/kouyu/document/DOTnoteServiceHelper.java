/*
 * Keeps one shared helper that fronts the document tables, creating DocumentInfoAdapter and
 * DocumentImageDataAdapter on first use with the stored Context and passing lookups and deletes to
 * them. updateDocumentInfo compares a document description received online with the stored,
 * non-deleted row whose page range covers a 64-bit page address. It inserts the description when
 * it is new and returns it with its row Idx. When the File_Guid matches, it only refreshes State
 * and returns null. updateDocumentImageData then files image data under that Idx, so it needs a
 * non-null info with Idx set. The helper also holds the view size given by setViewInfo.
 */
package com.raltadex.kouyu.document;

import android.content.Context;
import android.util.Log;

import com.raltadex.kouyu.peninfo.DocumentImageData;
import com.raltadex.kouyu.peninfo.DocumentImageDataAdapter;
import com.raltadex.kouyu.stroke.PageAddress;

import java.io.File;

public class DOTnoteServiceHelper {
	
	private static final boolean D = true;
	
	private static final String TAG = "DOTnoteServiceHelper";
	
	/**
	 * Created by the first getInstance call; the Context given then is kept for every later call.
	 */
	private static DOTnoteServiceHelper m_instance = null;
	
	private DocumentInfoAdapter m_document_info_adapter = null;
	
	private DocumentDataAdapter m_document_data_adapter = null;

	private DocumentImageDataAdapter m_document_image_data_adapter = null;
	
	private DocumentPageInfoAdapter m_document_page_info_adapter = null;
	
	private Context m_context;
	
	/**
	 * Locked inside updateDocumentInfo on top of the method's own synchronization on the instance.
	 */
	private Object m_objServiceLock = new Object();

	private Object m_objFileLock = new Object();
	
	/**
	 * Width and height stay 0 until setViewInfo is called.
	 */
	private int m_ViewWidth = 0;

	private int m_ViewHeight = 0;

	public static DOTnoteServiceHelper getInstance( Context context ){
		// Once the instance exists, the context argument of later calls is not used.
		if( m_instance == null){
			m_instance = new DOTnoteServiceHelper( context );			
		}
		return m_instance;
	}
	
	private DOTnoteServiceHelper( Context context ){
		m_context = context;		
	}

	private int m_currentPageDataIdx = -1;
		


	// View 에서 크기를 받아두었다가... 필요할때 사용 한다. View 의 크기를 안다.
	public void setViewInfo( int width, int height ) {
		m_ViewWidth = width;
		m_ViewHeight = height;
	}

	public int getViewWidth() {
		return m_ViewWidth; 
	}

	public int getViewHeigth() {
		return m_ViewHeight; 
	}

	public DocumentInfo getDocumentInfo( int idx ){
		// Passing address64 0 makes the adapter add no address condition, so the lookup is by Idx
		// plus the not-deleted rule.
		return getDocumentInfo( idx, 0, false );
	}


	public DocumentInfo getDocumentInfo( long address64 ){
		// With idx 0, only rows with Start_Address64 <= address64 <= Stop_Address64 (both
		// inclusive) and a State other than Delete match.
		return getDocumentInfo( 0, address64, false );
	}	

	/*
	 * 
	 *  idx, address64 를 이용해서 document Info 를 가져 온다.
	 */
	public DocumentInfo getDocumentInfo(int idx, long address64, boolean isFillPageInfo) {
		if ( m_document_info_adapter == null )
			m_document_info_adapter = new DocumentInfoAdapter( m_context );
	
		DocumentInfo info = m_document_info_adapter.Get( idx, address64);
		return info;	
	}


	public int deleteDocumentInfo( int idx ) {
		if ( m_document_info_adapter == null )
			m_document_info_adapter = new DocumentInfoAdapter( m_context );

		return m_document_info_adapter.Delete( idx );
	}


	public DocumentImageData getDocumentImage( DocumentInfo info, long address64 ) {
		DocumentImageData	imageData = null; 

		// A null info gives null before any adapter is created.
		if ( info == null )
			return null;
		else {
			// get from DB
			if ( m_document_image_data_adapter == null )
				m_document_image_data_adapter = new DocumentImageDataAdapter( m_context );

			// A single-image note keys its image by its Start_Address64, so any address inside
			// that document resolves to the same image row.
			if ( info.IsSingleImagenote() ) {
				address64 = info.Start_Address64;
			}
			
			Log.d( TAG, "#### ..... getDocumentImage() -- info.idx : " + info.Idx + " Address : " + address64 );
			
			imageData = m_document_image_data_adapter.Get( info.Idx, address64 );
		}

		return imageData;
	}

	

	/**
	 * Makes no DB query; only File_Path is filled, and null comes back for a null path or a path
	 * with no file.
	 */
	public DocumentImageData getDocumentImage(String sBGPath) {
		DocumentImageData imageData = null; 

		if (sBGPath == null) {
			return null;
		} else {
			imageData = null;
			File f = new File( sBGPath );
			if ( f.exists() ) {
				imageData = new DocumentImageData();
				imageData.File_Path = f.getPath() ;
			}
		}

		return imageData;
	}




	public int deleteDocumentImageInfo( int idx ) {
		if ( m_document_image_data_adapter == null )
			m_document_image_data_adapter = new DocumentImageDataAdapter( m_context );

		return m_document_image_data_adapter.Delete(idx);
	}





	/**
	 * Outcomes: no DB row plus online info means insert; a DB row with a different File_Guid also
	 * means insert; same File_Guid means a State update only. A null infoByOnline gives null with
	 * no DB change.
	 */
	public synchronized DocumentInfo updateDocumentInfo(
			DocumentInfo infoByOnline, long ulAddress64 ) throws Exception {
		
		synchronized( m_objServiceLock ) {
			
			Log.e( TAG, "#### updateDocumentInfo() entered ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );
			Log.e( TAG, "#### updateDocumentInfo() entered ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );
			Log.e( TAG, "#### updateDocumentInfo() entered ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );
			
			boolean	bNewDocument = false;
			DocumentInfo infoByDB = null;

			if ( m_document_info_adapter == null )
				m_document_info_adapter = new DocumentInfoAdapter( m_context );
	
			// Finds the stored document whose address range covers ulAddress64; rows in Delete
			// state are skipped.
			infoByDB = m_document_info_adapter.GetByAddress( ulAddress64 );
			if ( infoByDB == null ) {
				PageAddress pageAddress = new PageAddress( ulAddress64 );
				Log.e( TAG, "#### ..... infoByDB is null for " + pageAddress.toString() );
			}
			else {
				Log.e( TAG, "#### ..... infoByDB is Contents Name: " + infoByDB.Content_Name );
				Log.e( TAG, "#### ..... infoByDB is Contents Id  : " + infoByDB.Content_Id );
			}

				
			// Online document id 가 유효 한경우,  
			if( infoByDB == null && infoByOnline != null ) {
				// 새로운 book 이다. 
				Log.e( TAG, "#### ..... infoByOnline is a newDocument" );
				bNewDocument = true;
			} else if ( infoByDB != null && infoByOnline != null ) {
				Log.d( TAG, "#### ..... " );
				Log.d( TAG, "#### ..... infoByDB is Contents Name: " + infoByDB.Content_Name );
				Log.d( TAG, "#### ..... infoByDB is Contents Id  : " + infoByDB.Content_Id );
				Log.i( TAG, "#### ..... infoByOnline is Contents Name: " + infoByOnline.Content_Name );
				Log.i( TAG, "#### ..... infoByOnline is Contents Id  : " + infoByOnline.Content_Id );
				Log.d( TAG, "#### ..... " );
				
				// A differing File_Guid counts as a new document, even if the stored row already
				// covers this address.
				if ( ! infoByDB.File_Guid.equals(infoByOnline.File_Guid) ) {
					// 새로운 book 이다. 
					
					bNewDocument = true;
					
				} else {
					// DB 에 있고, online 과 같다.
					Log.d( TAG, "#### ..... infoByDB is infoByOnline has same File ID" );
					
					// The DB row and the in-memory infoByDB are both given the online State, but
					// infoByDB is not returned.
					m_document_info_adapter.Update( infoByDB.Idx, infoByOnline.State );					
					infoByDB.State = infoByOnline.State;
					
				}
			} 
			
			
			if ( true == bNewDocument ) {
				// DB 에 추가 한다.				
				Log.d( TAG, "#### ..... infoByOnline is a new one. add it into DB" );
				
				long result = m_document_info_adapter.Add( infoByOnline );
				Log.d( TAG, "#### ..... ..... added result ------> " + result );
				

				// A non-positive result, such as Add's -99 on an exception, makes the call return
				// null.
				if( result <= 0)
					infoByOnline = null;
				else {
					// The new row id becomes the document's Idx, which updateDocumentImageData
					// later uses as its key.
					infoByOnline.Idx = (int) result;
				}
				
			} else {
				Log.e( TAG, "#### updateDocumentInfo() Leaved ~" );
				infoByOnline = null;
			}
			
			return infoByOnline;
		}
	}

	


	/**
	 * imageData.Idx is overwritten with Add's result cast to int; a null imageData is returned
	 * unchanged, and no DB work is done.
	 */
	public synchronized DocumentImageData updateDocumentImageData(
			DocumentInfo infoByOnline, 
			DocumentImageData imageData ) 
	{
		
		if ( m_document_image_data_adapter == null )
			m_document_image_data_adapter = new DocumentImageDataAdapter( m_context );

		
		if ( imageData != null ) {
			long result = m_document_image_data_adapter.Add( infoByOnline.Idx, imageData );
			imageData.Idx = (int) result;
			Log.d( TAG, "#### updateDocumentImageData() - added new imageData to Idx : " + imageData.Idx );
		}
		
		return imageData;
		
	}


	

	
	
	
	
}
