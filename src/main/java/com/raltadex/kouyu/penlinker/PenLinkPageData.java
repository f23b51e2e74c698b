/*
 * Stores the link elements of each page in one static HashMap keyed by page address, shared by
 * every instance. The first constructed instance creates the map, and later ones reuse it.
 * addElement appends to a page's list, creating it on first use, and getElementList hands back the
 * stored list itself, or null for a page with no links.
 */
package com.raltadex.kouyu.penlinker;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 페이지 정보 중 차점 정보를 가져온다.
 */
public class PenLinkPageData {
    private static final String TAG = "PenLinkPageData";
    private static final boolean D = false;
    /**
     * Because the map is static, added elements outlive any single instance and stay for the life
     * of the process.
     */
    private static HashMap<String, ArrayList<PenLinkElement>> m_PenLinkMap = null;

    ArrayList<PenLinkElement> m_penLinkElementList = null;

    public PenLinkPageData() {
        if (m_PenLinkMap == null) {
            m_PenLinkMap = new HashMap<String, ArrayList<PenLinkElement>>();
        }
    }

    /**
     * An instance exists only after its constructor has created the map, so the null check never
     * trips here and the result is true.
     */
    public boolean addElement(String pageAddress, PenLinkElement penLinkElement) {
        boolean result = false;
        if (m_PenLinkMap == null) {
            return result;
        }

        result = true;
        ArrayList<PenLinkElement> penLinkElementList = m_PenLinkMap.get(pageAddress);
        if (penLinkElementList == null) {
            penLinkElementList = new ArrayList<PenLinkElement>();
            penLinkElementList.add(penLinkElement);
            addElementList(pageAddress, penLinkElementList);
        } else {
            // The existing list is changed in place; the following puts store the same reference
            // again.
            penLinkElementList.add(penLinkElement);
            setElementList(pageAddress, penLinkElementList);
            m_PenLinkMap.put(pageAddress, penLinkElementList);
        }

        getElementList(pageAddress);

        return result;
    }

    /**
     * Callers receive the live stored list, so changes they make alter the shared data.
     */
    public ArrayList<PenLinkElement> getElementList(String pageAddress) {
        ArrayList<PenLinkElement> penLinkElementList = null;

        if (m_PenLinkMap == null) {
            Log.e(TAG, "[PenLink] getElementList() m_PenLinkMap is null");
        } else {
            penLinkElementList = m_PenLinkMap.get(pageAddress);

            // pages without links have no list
            if (penLinkElementList != null) {
                for(int i=0; i<penLinkElementList.size(); i++) {
                    PenLinkElement penLinkElement = penLinkElementList.get(i);
                }
            }
        }
        return penLinkElementList;
    }

    private boolean addElementList(String pageAddress, ArrayList<PenLinkElement> penLinkElementList) {
        boolean result = false;
        if (m_PenLinkMap == null) {
            Log.e(TAG, "[PenLink] addElementList() m_PenLinkMap is null");
        } else {
            // HashMap.put returns the previous value, not the new list. This runs only when the
            // page had no list, so the result is false, and addElement ignores it.
            ArrayList<PenLinkElement> newList = m_PenLinkMap.put(pageAddress, penLinkElementList);

            if (newList != null) {
                result = true;
            }
        }

        return result;
    }

    private void setElementList(String pageAddres, ArrayList<PenLinkElement> penLinkElementList) {
        if (m_PenLinkMap == null) {
            Log.e(TAG, "[PenLink] setElementList() m_PenLinkMap is null");
        } else {
            m_PenLinkMap.put(pageAddres, penLinkElementList);
        }
    }
}
