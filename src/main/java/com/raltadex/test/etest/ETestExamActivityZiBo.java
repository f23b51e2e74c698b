package com.raltadex.test.etest;

/** Regional e-test exam host (ZiBo): the paper's groups are used as they come. */
public class ETestExamActivityZiBo extends ETestExamActivity {

    @Override
    public void correctGroups() throws Exception {
    }
}
