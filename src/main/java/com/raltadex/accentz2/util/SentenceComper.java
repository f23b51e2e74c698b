/*
 * Finds which words two sentences share using a longest-common-subsequence table over their
 * lowercased, whitespace-split words. It then walks the table backwards to flag each word as
 * matched (0) or differing (1). compareSentences builds the two flag rows, and
 * printComparisonResult prints them beside the sentences.
 */
package com.raltadex.accentz2.util;

/**
 * @description："动态规划"算法
 */
public class SentenceComper {

    /**
     * 比较两个句子的差别。各个单词的索引位置数组
     */
    public static int[][] compareSentences(String sentence1, String sentence2) {
        //统一大小写进行比较，不影响索引位置
        String[] temp1 = sentence1.toLowerCase().split("\\s+");
        String[] temp2 = sentence2.toLowerCase().split("\\s+");
        // dp[i][j] holds the length of the longest common word subsequence of the first i words of
        // sentence1 and the first j words of sentence2; row and column 0 stay 0 as the
        // empty-prefix base.
        int[][] dp = new int[temp1.length + 1][temp2.length + 1];
        //构建动态数组
        for (int i = 1; i <= temp1.length; i++) {
            for (int j = 1; j <= temp2.length; j++) {
                if (temp1[i - 1].equals(temp2[j - 1])) {
                    dp[i][j] = dp[i - 1][j - 1] + 1;
                } else {
                    dp[i][j] = Math.max(dp[i - 1][j], dp[i][j - 1]);
                }
            }
        }
        //开始找出所有不同的单词
        int i = temp1.length, j = temp2.length;
        // Both rows are as long as the longer sentence, so in the shorter sentence's row the
        // positions past its last word keep the default 0.
        int[][] result = new int[2][Math.max(temp1.length, temp2.length)];
        while (i > 0 && j > 0) {
            if (temp1[i - 1].equals(temp2[j - 1])) {
                result[0][--i] = 0;
                result[1][--j] = 0;
            } else if (dp[i - 1][j] >= dp[i][j - 1]) {
                // On a tie the walk drops a word of sentence1 first.
                result[0][--i] = 1;
            } else {
                result[1][--j] = 1;
            }
        }
        // Words left once the other sentence is used up have no partner, so they are flagged 1.
        while (i > 0) {
            result[0][--i] = 1;
        }
        while (j > 0) {
            result[1][--j] = 1;
        }
        return result;
    }

    public static void printComparisonResult(int[][] comparisonResult, String sentence1, String sentence2) {
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        for (int index : comparisonResult[0]) {
            sb1.append(index).append(",");
        }
        for (int index : comparisonResult[1]) {
            sb2.append(index).append(",");
        }
        System.out.println(sb1.substring(0, sb1.length() - 1) + " ==> " + sentence1);
        System.out.println(sb2.substring(0, sb2.length() - 1) + " ==> " + sentence2);
    }
}
