/*
 * Holds pen connection details (a connected flag, the active Bluetooth address, a connection-state
 * code and a pen-type code) behind one lazily created instance. createInstance returns the
 * existing object or makes a new one, and Finalize drops it so the next createInstance starts from
 * default values. The accessors read and write the fields directly, with no checks on the values.
 */
package com.raltadex.kouyu.stroke;

import android.util.Log;

public class PenState {
	// Debugging
    private static final String TAG = "PenConnectState";
    private static final boolean D = true;
	private static PenState m_instance = null;
	
    ////////////////// BLUETOOTH CONFIGURATION OPTIONS BEGIN ////////////////////
    private boolean  m_bIsConnected  =  false;
    private String   m_curBtAddress;
    
    protected int       m_penConnectState   =  0;
    
    private     int     m_penType               =  0;
    
    public static PenState createInstance() {
    	if( m_instance == null )
    		m_instance = new PenState();
    	return m_instance;
    }
    
    /**
     * Callers still holding the old object keep using it; only later createInstance calls get a
     * fresh one.
     */
    synchronized public static void Finalize() {
    	if( m_instance != null )
    	{
    		m_instance = null;
    	}
    }
    
    public String   getActiveBtAddress()  { 
            return  m_curBtAddress;
    }
    public void     setActiveBtAddress(String btAddress) { 
            // Every address set is logged at error level.
            Log.e(TAG, "ADP601 Set Bt Address: " + btAddress);
            m_curBtAddress = btAddress;
    }    
    public int      getPenState()  { return m_penConnectState;  }
    public void     setPenState(int penState)  {  m_penConnectState =  penState;     }
    
    public int      getPenType()       {     return  m_penType;     }
    public void     setPenType(int penType)  {  m_penType =  penType;  }

    ///////////////////////////////////////////////////////////////////////
}
