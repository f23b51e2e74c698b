package com.raltadex.test.adapter;

import android.app.Activity;

import com.raltadex.test.model.Choose;

import java.util.List;

/** The choose questions of one group inside an ExercisesItemAdapters row: the choice rows of ChooseAdapter, numbered from 1. */
public class ExercisesItemAdapterss extends ChooseAdapter {

	public ExercisesItemAdapterss(List<Choose> chooses, Activity activity, String path) {
		super(activity, chooses, path, 0);
	}
}
