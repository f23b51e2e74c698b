package com.raltadex.test.etest;

/** Regional e-test exam host (NingBo): the paper's groups are used as they come. */
public class ETestExamActivityNingBo extends ETestExamActivity {

    @Override
    public void correctGroups() throws Exception {
    }
}
