package com.raltadex.test.etest;

/** Regional e-test exam host (WeiHai): the paper's groups are used as they come. */
public class ETestExamActivityWeiHai extends ETestExamActivity {

    @Override
    public void correctGroups() throws Exception {
    }
}
