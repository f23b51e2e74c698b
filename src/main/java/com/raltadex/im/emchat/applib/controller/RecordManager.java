package com.raltadex.im.emchat.applib.controller;

import com.raltadex.ycode.bean.Record;
import com.raltadex.ycode.utils.FileUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The dubbings recorded on this device, kept in the application's record map under their clip key ("bookId_id").
 * A record whose dubbing went into a cooperative dubbing is marked as joined.
 */
public class RecordManager {

	private final Map<String, Record> records;
	private final Set<String> joinedDubbingIds = new HashSet<String>();
	private int lastId;

	public RecordManager(Map<String, Record> records) {
		this.records = records;
	}

	/** Keeps a finished dubbing, replacing an earlier one of the same clip (whose files go). */
	public void saveRecord(Record record) {
		Record old = records.get(record.getMp4Url());
		if (old != null && old != record) {
			deleteRecordByRecordIdLocalFile(old.getRecordId());
		}
		record.setRecordId(++lastId);
		records.put(record.getMp4Url(), record);
	}

	/** Marks the dubbing as part of a cooperative dubbing. */
	public void setRecordJoinPart(String dubbingId) {
		joinedDubbingIds.add(dubbingId);
	}

	public boolean isHaveRecordJoinPartByDubbingId(String dubbingId) {
		return dubbingId != null && joinedDubbingIds.contains(dubbingId);
	}

	/** Forgets the record and deletes its recorded files. */
	public void deleteRecordByRecordIdLocalFile(int recordId) {
		Iterator<Record> it = records.values().iterator();
		while (it.hasNext()) {
			Record record = it.next();
			if (record.getRecordId() == recordId) {
				if (record.getWavUrl() != null && record.getWavUrl().length() > 0) {
					FileUtils.delFolder(record.getWavUrl());
				}
				it.remove();
			}
		}
	}
}
