package com.raltadex.test.etest;

/** Regional e-test exam host (JiangShu): the paper's groups are used as they come. */
public class ETestExamActivityJiangShu extends ETestExamActivity {

    @Override
    public void correctGroups() throws Exception {
    }
}
