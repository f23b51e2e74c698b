package com.raltadex.test.etest;

/** Regional e-test exam host (QingDao): the paper's groups are used as they come. */
public class ETestExamActivityQingDao extends ETestExamActivity {

    @Override
    public void correctGroups() throws Exception {
    }
}
