package com.raltadex.test.etest;

/** Regional e-test exam host (WeiFang): the paper's groups are used as they come. */
public class ETestExamActivityWeiFang extends ETestExamActivity {

    @Override
    public void correctGroups() throws Exception {
    }
}
