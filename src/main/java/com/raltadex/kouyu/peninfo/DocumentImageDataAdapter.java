/*
 * Stores and reads per-page image records in the document_image_data table, keyed in practice by
 * document index and 64-bit page address. Add replaces any existing row for the same pair by
 * deleting it first, then inserts a new row stamped with the current date. Get builds a WHERE
 * clause from whichever keys are positive and maps the matching row through Cursor2Data. The db
 * handle and the generic Get come from CursorDataAdapter. The *_INDEX constants must follow the
 * order of COLUMNS, because Cursor2Data reads by position from queries that use that array.
 */
package com.raltadex.kouyu.peninfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.raltadex.kouyu.database.CursorDataAdapter;
import com.raltadex.kouyu.utils.StringHelper;

import java.text.ParseException;
import java.util.ArrayList;

public class DocumentImageDataAdapter extends CursorDataAdapter {
	private static final String TAG = "DocumentImageDataAdapter";
	
	private static final String TABLE_NAME = "document_image_data";
	public static final String IDX = "Idx";	
	public static final int IDX_INDEX = 0;
	public static final String DOCUMENT_INFO_IDX = "Document_Info_Idx";	
	public static final int DOCUMENT_INFO_IDX_INDEX = 1;	
	public static final String PAGE_ADDRESS = "Page_Address";	
	public static final int PAGE_ADDRESS_INDEX = 2;	
	public static final String PAGE_ADDRESS64 = "Page_Address64";	
	public static final int PAGE_ADDRESS64_INDEX = 3;	
	public static final String IMAGE_WIDTH = "Image_width";	
	public static final int IMAGE_WIDTH_INDEX = 4;	
	public static final String IMAGE_HEIGHT = "Image_Height";	
	public static final int IMAGE_HEIGHT_INDEX = 5;	
	public static final String PAGE_NUMBER = "Page_Number";	
	public static final int PAGE_NUMBER_INDEX = 6;
	public static final String DISPLAY_NUMBER = "Display_Number";	
	public static final int DISPLAY_NUMBER_INDEX = 7;
	public static final String FILE_PATH = "File_Path";	
	public static final int FILE_PATH_INDEX = 8;
	public static final String CREATE_DATE = "Create_Date";	
	public static final int CREATE_DATE_INDEX = 9;	
	/**
	 * The order here must match the *_INDEX constants from 0 to 9; moving a column without
	 * updating its index would make Cursor2Data read the wrong values.
	 */
	public static final String[] COLUMNS = {
		IDX, DOCUMENT_INFO_IDX, PAGE_ADDRESS, PAGE_ADDRESS64, IMAGE_WIDTH, IMAGE_HEIGHT, PAGE_NUMBER, DISPLAY_NUMBER, FILE_PATH, CREATE_DATE};
 
	public DocumentImageDataAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Writes DocumentInfoIdx into data itself before the delete, so the caller's object is
	 * changed. Returns the new row id, -1 if SQLiteDatabase.insert fails, or 0 if any exception is
	 * swallowed.
	 */
	public long Add( int DocumentInfoIdx, DocumentImageData data ) {		
		long rowid = 0;		
		try {	
			data.Document_Info_Idx = DocumentInfoIdx;
			// Removing the old row first keeps a document page to one row when it is added again.
			Delete( data );
		    ContentValues values = new ContentValues();			
		    values.put(DOCUMENT_INFO_IDX, data.Document_Info_Idx);
		    values.put(PAGE_ADDRESS, data.Page_Address);
		    values.put(PAGE_ADDRESS64, data.Page_Address64);
		    values.put(IMAGE_WIDTH, data.Image_Width);
		    values.put(IMAGE_HEIGHT, data.Image_Height);
		    values.put(PAGE_NUMBER, data.Page_Number);
		    values.put(DISPLAY_NUMBER, data.Display_Number);
		    values.put(FILE_PATH, data.File_Path);		    
		    values.put(CREATE_DATE, StringHelper.GetDate());			
		    rowid = db.insert(TABLE_NAME, null, values);
		    
		    Log.e( TAG, "#### ..... ..... insert image data. row id ----> " + rowid );
		} catch (Exception ex) {
			// do nothing
		}		
		return rowid;
	}
	
	/**
	 * Runs only when both the document index and the page address are positive, and returns true
	 * only if exactly one row was removed; zero or several matches return false.
	 */
	public boolean Delete( DocumentImageData data ) {
		boolean result = false;
		if( null != data ) {
			ArrayList<String> arrWhere=new ArrayList<String>();
			ArrayList<String> arrArg = new ArrayList<String>();
			if( data.Document_Info_Idx > 0 && data.Page_Address64 > 0L) {
				arrWhere.add(DOCUMENT_INFO_IDX + "=?");
				arrWhere.add(PAGE_ADDRESS64 + "=?");
				arrArg.add(Long.toString(data.Document_Info_Idx));			
				arrArg.add(Long.toString(data.Page_Address64));
				String[] arrTemp = new String[arrArg.size()];
				String[] arrArr = arrArg.toArray(arrTemp);						
				result = (1 == db.delete(TABLE_NAME, TextUtils.join(" AND ", arrWhere), arrArr));
			}
		}		
		return result;
	}
	
	/**
	 * Removes every image row for the given document index and returns how many rows were deleted.
	 */
	public int Delete( int Document_Info_Idx ) {
		ArrayList<String> arrWhere=new ArrayList<String>();
		ArrayList<String> arrArg = new ArrayList<String>();
		if( Document_Info_Idx > 0 ) {
			arrWhere.add(DOCUMENT_INFO_IDX + "=?");
		}			
		arrArg.add(Long.toString(Document_Info_Idx));
		String[] arrTemp = new String[arrArg.size()];
		String[] arrArr = arrArg.toArray(arrTemp);			
		return db.delete(TABLE_NAME, TextUtils.join(" AND ", arrWhere), arrArr);
	}
	
	/**
	 * Adds a condition only for each positive key; for example, Get(3, 0) queries
	 * "Document_Info_Idx=?" with argument "3", while Get(3, 5) also matches Page_Address64=5.
	 */
	public DocumentImageData Get( int DocumentInfoIdx, long PageAddr64 ) {
		ArrayList<String> arrWhere=new ArrayList<String>();
		ArrayList<String> arrArg = new ArrayList<String>();
		if( DocumentInfoIdx > 0 ) {
			arrWhere.add(DOCUMENT_INFO_IDX + "=?");
			arrArg.add(Integer.toString(DocumentInfoIdx));
		}
		if( PageAddr64 > 0L ) {
			arrWhere.add(PAGE_ADDRESS64 + "=?");
			arrArg.add(Long.toString(PageAddr64));
		}		
		String[] arrTemp = new String[arrArg.size()];
		String[] arrArr = arrArg.toArray(arrTemp);		
		return (DocumentImageData)Get(TABLE_NAME, COLUMNS, TextUtils.join(" AND ", arrWhere), arrArr, null, null, null);
	}

	@Override
	public DocumentImageData Cursor2Data(Cursor cursor) {
		DocumentImageData data = new DocumentImageData();
		data.Idx = cursor.getInt(IDX_INDEX);
		data.Document_Info_Idx = cursor.getInt(DOCUMENT_INFO_IDX_INDEX);
		data.Page_Address = cursor.getString(PAGE_ADDRESS_INDEX);
		data.Page_Address64 = cursor.getLong(PAGE_ADDRESS64_INDEX);
		data.Image_Width = cursor.getInt(IMAGE_WIDTH_INDEX);
		data.Image_Height = cursor.getInt(IMAGE_HEIGHT_INDEX);
		data.Page_Number = cursor.getInt(PAGE_NUMBER_INDEX);
		data.Display_Number = cursor.getInt(DISPLAY_NUMBER_INDEX);
		data.File_Path = cursor.getString(FILE_PATH_INDEX);		
		try {
			data.Create_Date = StringHelper.ConvertStringToDate(cursor.getString(CREATE_DATE_INDEX));
		} catch (ParseException e) {			
			e.printStackTrace();
		}
		return data;
	}
	
}
