/*
 * Maps DocumentInfo objects to rows of the document_info table, using a db handle and the Get and
 * GetList helpers from CursorDataAdapter. Each column name has a paired position constant.
 * Cursor2Data reads values by position, so the order of COLUMNS must match the *_INDEX values.
 * Queries build WHERE clauses from "?" placeholders joined with AND, adding a condition only for a
 * positive idx or address. Add and Cursor2Data convert State to and from an int and Create_Date to
 * and from a string through StringHelper.
 */
package com.raltadex.kouyu.document;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.raltadex.kouyu.database.CursorDataAdapter;
import com.raltadex.kouyu.utils.StringHelper;

import java.text.ParseException;
import java.util.ArrayList;

public class DocumentInfoAdapter extends CursorDataAdapter<DocumentInfo>{

	private final static String TAG = "DocumentInfoAdapter"; 

	private final static boolean D = true;

	private static final String TABLE_NAME = "document_info";

	/**
	 * Each *_INDEX is that column's position in COLUMNS, which is also its position in query
	 * cursors.
	 */
	public final static String IDX = "Idx";
	public final static int IDX_INDEX = 0;

	public final static String CONTENT_ID = "Content_Id";
	public final static int CONTENT_ID_INDEX = 1;

	public final static String CONTENT_NAME = "Content_Name";
	public final static int CONTENT_NAME_INDEX = 2;

	public final static String FILE_NAME = "File_Name";
	public final static int FILE_NAME_INDEX = 3;

	public final static String FILE_GUID = "File_Guid";
	public final static int FILE_GUID_INDEX = 4;

	public final static String VERSION = "Version";
	public final static int VERSION_INDEX = 5;

	public final static String TYPE = "Type";
	public final static int TYPE_INDEX = 6;

	public final static String PAGE_WIDTH = "Page_Width";
	public final static int PAGE_WIDTH_INDEX = 7;

	public final static String PAGE_HEIGHT = "Page_Height";
	public final static int PAGE_HEIGHT_INDEX = 8;

	public final static String PAGE_COUNT = "Page_Count";
	public final static int PAGE_COUNT_INDEX = 9;

	public final static String PRINT_MARGIN_X = "Print_Margin_X";
	public final static int PRINT_MARGIN_X_INDEX = 10;

	public final static String PRINT_MARGIN_Y = "Print_Margin_Y";
	public final static int PRINT_MARGIN_Y_INDEX = 11;

	public final static String LICENSE_ADDRESS = "License_Address";
	public final static int LICENSE_ADDRESS_INDEX = 12;

	public final static String START_ADDRESS = "Start_Address";
	public final static int START_ADDRESS_INDEX = 13;

	public final static String STOP_ADDRESS = "Stop_Address";
	public final static int STOP_ADDRESS_INDEX = 14;

	public final static String START_ADDRESS64 = "Start_Address64";
	public final static int START_ADDRESS64_INDEX = 15;

	public final static String STOP_ADDRESS64 = "Stop_Address64";
	public final static int STOP_ADDRESS64_INDEX = 16;

	public final static String START_OFFSET = "Start_Offset";
	public final static int START_OFFSET_INDEX = 17;

	public final static String STOP_OFFSET = "Stop_Offset";
	public final static int STOP_OFFSET_INDEX = 18;
	
	public final static String STATE = "State";
	public final static int STATE_INDEX = 19;
	
	public final static String CREATE_DATE = "Create_Date";
	public final static int CREATE_DATE_INDEX = 20;

	/**
	 * Projection order used by every query here; for example STATE is the 20th entry, so
	 * STATE_INDEX is 19, and reordering this array without the indexes would shift every field
	 * Cursor2Data reads.
	 */
	public final static String[] COLUMNS = { 
		IDX, CONTENT_ID, CONTENT_NAME, FILE_NAME, FILE_GUID, VERSION, TYPE,	PAGE_WIDTH, PAGE_HEIGHT, 
		PAGE_COUNT, PRINT_MARGIN_X, PRINT_MARGIN_Y, LICENSE_ADDRESS, START_ADDRESS, STOP_ADDRESS, START_ADDRESS64,
		STOP_ADDRESS64, START_OFFSET, STOP_OFFSET, STATE, CREATE_DATE, 
		};

	

	public DocumentInfoAdapter(Context context) {
		super(context);
	}

	/*
	 * DocumentInfo 를 DB 에 쓴다.
	 */
	public long Add(DocumentInfo DocumentInfo){
		long result = 0;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put(CONTENT_ID, DocumentInfo.Content_Id);
			initialValues.put(CONTENT_NAME, DocumentInfo.Content_Name);
			initialValues.put(FILE_NAME, DocumentInfo.File_Name);
			initialValues.put(FILE_GUID, DocumentInfo.File_Guid);
			initialValues.put(VERSION, DocumentInfo.Version);
			initialValues.put(TYPE, DocumentInfo.Type);
			initialValues.put(PAGE_WIDTH, DocumentInfo.Page_Width);
			initialValues.put(PAGE_HEIGHT, DocumentInfo.Page_Height);
			initialValues.put(PAGE_COUNT, DocumentInfo.Page_Count);
			initialValues.put(PRINT_MARGIN_X, DocumentInfo.Print_Margin_X);
			initialValues.put(PRINT_MARGIN_Y, DocumentInfo.Print_Margin_Y);
			initialValues.put(LICENSE_ADDRESS, DocumentInfo.License_Address);
			initialValues.put(START_ADDRESS, DocumentInfo.Start_Address);
			initialValues.put(STOP_ADDRESS, DocumentInfo.Stop_Address);
			initialValues.put(START_ADDRESS64, DocumentInfo.Start_Address64);
			initialValues.put(STOP_ADDRESS64, DocumentInfo.Stop_Address64);
			initialValues.put(START_OFFSET, DocumentInfo.Start_Offset);
			initialValues.put(STOP_OFFSET, DocumentInfo.Stop_Offset);
			initialValues.put(STATE, DocumentInfo.State.toInt());
			initialValues.put(CREATE_DATE, StringHelper.GetDate(DocumentInfo.Create_Date) );
			
			result = db.insert(TABLE_NAME, null, initialValues);
		}catch(Exception e) {
			if(D) Log.e(TAG, "Exception : " + e.getMessage());
			result = -99;
		}
		return result;
	}

	/**
	 * Returns true when at least one row changed; the Idx condition is added only for a positive
	 * idx, and State is written as its int code.
	 */
	public boolean Update(int idx, DocumentInfo.FileState iState){
		ArrayList<String> arrWhere = new ArrayList<String>();
		ArrayList<String> arrArg = new ArrayList<String>();
		
		if(idx > 0) {
			arrWhere.add(IDX + "=?");
			arrArg.add(Integer.toString(idx));
		}

		ContentValues values = new ContentValues();
		values.put(IDX, idx);
		values.put(STATE, iState.toInt());
		return db.update(TABLE_NAME,
			values,
			TextUtils.join(" AND ", arrWhere),
			arrArg.toArray((new String[0]))) > 0;
	}

	/**
	 * Example: idx 0 and address64 5000 give "Start_Address64<=? AND Stop_Address64>=? AND
	 * State<>?" with args 5000, 5000 and the Delete code. With both idx and address positive, both
	 * conditions apply.
	 */
	public  DocumentInfo Get(int idx, long address64) {
		ArrayList<String> arrWhere = new ArrayList<String>();
		ArrayList<String> arrArg = new ArrayList<String>();
		
		if(idx > 0) {
			arrWhere.add(IDX + "=?");
			arrArg.add(Integer.toString(idx));
		}
		
		if(address64 > 0 ) {
			arrWhere.add(START_ADDRESS64 + "<=?");
			arrWhere.add(STOP_ADDRESS64 + ">=?");
			arrArg.add(Long.toString(address64));
			arrArg.add(Long.toString(address64));
		}
		
		// Added on every call, so the WHERE clause is never empty and soft-deleted rows are never
		// returned.
		arrWhere.add(STATE + "<>?");
		arrArg.add(Integer.toString(DocumentInfo.FileState.Delete.toInt()));
		
		// Sized to the argument count so toArray fills this array rather than allocating another.
		String[] arrTemp = new String[arrArg.size()];
		
		return (DocumentInfo)Get(TABLE_NAME, 
				COLUMNS, 
				TextUtils.join(" AND ", arrWhere), 
				(String[])arrArg.toArray(arrTemp), 
				null, null, null);
	}
	
	

	public  DocumentInfo GetByAddress(long address64) {
		
		return Get( 0, address64 );
		
	}
	
	public  DocumentInfo GetByIdx(int idx) {
		
		return Get( idx, 0 );
		
	}


	
	/**
	 * Removes the row itself rather than marking it Delete. A non-positive idx returns 0 without
	 * touching the table, and an exception is logged and also leaves 0.
	 */
	public int Delete(int idx) {
		int nItemDeleted = 0;
		
		if ( D )
			Log.e( TAG, "#### Delete() for IDX - " + idx );
		try{
			ArrayList<String> arrWhere = new ArrayList<String>();
			ArrayList<String> arrArg = new ArrayList<String>();

			if(idx > 0) {
				arrWhere.add(IDX + "=?");
				arrArg.add(Integer.toString(idx));
			} else {
				return nItemDeleted;
			}

			nItemDeleted = db.delete(TABLE_NAME,
				TextUtils.join(" AND ", arrWhere),
				(String[])arrArg.toArray((new String[0])));
			
			if ( D )
				Log.e( TAG, "#### ..... Delete OK. deleted item :" + nItemDeleted );

		}catch(Exception e){
			if ( D )
			Log.e( TAG, "#### ..... Exception @ DB Delete" + e.getMessage());
		}
		return nItemDeleted;

	}

	public ArrayList<DocumentInfo> GetList(String order) {
		// Passes no filter, so this list includes rows in Delete state; order is used as the ORDER
		// BY text.
		return (ArrayList<DocumentInfo>)GetList(TABLE_NAME, COLUMNS, null, null, null, null, order);
	}
	

	@Override
	public DocumentInfo Cursor2Data(Cursor cursor) {
		DocumentInfo data = new DocumentInfo();
		data.Idx = cursor.getInt(IDX_INDEX);
		data.Content_Id = cursor.getString(CONTENT_ID_INDEX);
		data.Content_Name = cursor.getString(CONTENT_NAME_INDEX);
		data.File_Name = cursor.getString(FILE_NAME_INDEX);
		data.File_Guid = cursor.getString(FILE_GUID_INDEX);
		data.Version = cursor.getString(VERSION_INDEX);
		data.Type = cursor.getString(TYPE_INDEX);
		data.Page_Width = cursor.getInt(PAGE_WIDTH_INDEX);
		data.Page_Height = cursor.getInt(PAGE_HEIGHT_INDEX);
		data.Page_Count = cursor.getInt(PAGE_COUNT_INDEX);
		data.Print_Margin_X = cursor.getInt(PRINT_MARGIN_X_INDEX);
		data.Print_Margin_Y = cursor.getInt(PRINT_MARGIN_Y_INDEX);
		data.License_Address = cursor.getString(LICENSE_ADDRESS_INDEX);
		data.Start_Address = cursor.getString(START_ADDRESS_INDEX);
		data.Stop_Address = cursor.getString(STOP_ADDRESS_INDEX);
		data.Start_Address64 = cursor.getLong(START_ADDRESS64_INDEX);
		data.Stop_Address64 = cursor.getLong(STOP_ADDRESS64_INDEX);
		data.Start_Offset = cursor.getInt(START_OFFSET_INDEX);
		data.Stop_Offset = cursor.getInt(STOP_OFFSET_INDEX);
		// The stored int code is turned back into a FileState by Parse, the reverse of toInt() in
		// Add and Update.
		data.State = DocumentInfo.FileState.Parse(cursor.getInt(STATE_INDEX));
		// An unparseable date leaves Create_Date at whatever DocumentInfo's constructor set, and
		// the record is still returned.
		try {
			data.Create_Date = StringHelper.ConvertStringToDate(cursor.getString(CREATE_DATE_INDEX));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
		return data;
	}

	

}
