package com.raltadex.test.etest;

/** Regional e-test exam host (BeiJin): the paper's groups are used as they come. */
public class ETestExamActivityBeiJin extends ETestExamActivity {

    @Override
    public void correctGroups() throws Exception {
    }
}
