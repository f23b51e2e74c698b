/*
 * Binds the views of a HomeActivityCihui layout to fields of that activity, wires their taps, and
 * later drops the field references. inject walks a fixed list of view ids in order. For each id it
 * looks the view up through the ButterKnife Finder, which throws if the id is absent, and casts it
 * to the declared type of the matching field. It stores the view on the target and, for clickable
 * entries, attaches a debouncing listener. Every listener forwards the tapped view to the single
 * target method onViewClicked, so the activity must tell entries apart by the view it receives.
 * reset only nulls the stored fields and leaves the listeners attached to the views.
 */
package com.velranex.cihuiplus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * The type bound lets one injector serve HomeActivityCihui and any subclass of it. Every field
 * written below is assigned directly on target from this separate class, so none of those fields
 * can be private in the activity.
 */
public class HomeActivityCihui$$ViewInjector<T extends com.velranex.cihuiplus.HomeActivityCihui> implements ButterKnife.Injector<T> {
  /**
   * source is the object the Finder searches, such as the activity or a root view, depending on
   * which Finder is passed. The method has no early exit and no recovery. The first missing or
   * wrongly typed view throws an IllegalStateException, which leaves every field assigned before
   * that point set and every later one null. target is final because each anonymous listener below
   * captures it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view just long enough to cast it and, where needed, to
    // attach a listener to that same instance before the next lookup overwrites it.
    View view;
    // The description string only appears in the exception text when the lookup or the cast fails.
    // It names both the field and the handler, so the error tells which binding required this id.
    view = finder.findRequiredView(source, R.id.iv_home_my, "field 'imv_homeActivity_home' and method 'onViewClicked'");
    // castView infers its result type from the field being assigned, so the cast target is
    // whatever type imv_homeActivity_home is declared with. A layout view of another class makes
    // castView throw, with this description in the message.
    target.imv_homeActivity_home = finder.castView(view, R.id.iv_home_my, "field 'imv_homeActivity_home'");
    // The listener goes on view, the same object just stored in the field. A later
    // setOnClickListener call made through the field would replace this handler rather than add a
    // second one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener calls doClick from onClick only while its shared static flag
        // is set. It then clears the flag and posts a runnable to the view that sets the flag
        // again. A second tap on this or any other debounced view before that runnable runs is
        // dropped.
        @Override public void doClick(View p0) {
          // p0 is the tapped view itself, passed through unchanged. For example, for this entry
          // p0.getId() equals R.id.iv_home_my, which is how onViewClicked can pick the branch for
          // this view.
          target.onViewClicked(p0);
        }
      });
    // From here through the banner views the entries are plain bindings with no listener. Each one
    // is still required, so a layout without the id stops inject at that line.
    view = finder.findRequiredView(source, R.id.sl_home, "field 'slHome'");
    target.slHome = finder.castView(view, R.id.sl_home, "field 'slHome'");
    view = finder.findRequiredView(source, R.id.rl_home_title, "field 'rlHomeTitle'");
    target.rlHomeTitle = finder.castView(view, R.id.rl_home_title, "field 'rlHomeTitle'");
    view = finder.findRequiredView(source, R.id.iv_home_title, "field 'ivHomeTitle'");
    target.ivHomeTitle = finder.castView(view, R.id.iv_home_title, "field 'ivHomeTitle'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.home_center, "field 'homeCenter'");
    target.homeCenter = finder.castView(view, R.id.home_center, "field 'homeCenter'");
    // lineLeft and the three line views after it are stored without castView. Their fields must
    // therefore be declared as View, or a supertype of it, for these assignments to compile, and
    // no runtime type check happens for them.
    view = finder.findRequiredView(source, R.id.line_left, "field 'lineLeft'");
    target.lineLeft = view;
    view = finder.findRequiredView(source, R.id.line_right, "field 'lineRight'");
    target.lineRight = view;
    view = finder.findRequiredView(source, R.id.line_above, "field 'lineAbove'");
    target.lineAbove = view;
    view = finder.findRequiredView(source, R.id.line_below, "field 'lineBelow'");
    target.lineBelow = view;
    // The four train views and topTrainButton are bound as fields only. Any click handling for
    // them has to be set up by the activity itself, because no listener is attached here.
    view = finder.findRequiredView(source, R.id.home_follow_practice_train, "field 'homeFollowPracticeTrain'");
    target.homeFollowPracticeTrain = finder.castView(view, R.id.home_follow_practice_train, "field 'homeFollowPracticeTrain'");
    view = finder.findRequiredView(source, R.id.home_homePage_train, "field 'homeHomePageTrain'");
    target.homeHomePageTrain = finder.castView(view, R.id.home_homePage_train, "field 'homeHomePageTrain'");
    view = finder.findRequiredView(source, R.id.home_square_train, "field 'homeSquareTrain'");
    target.homeSquareTrain = finder.castView(view, R.id.home_square_train, "field 'homeSquareTrain'");
    view = finder.findRequiredView(source, R.id.home_words_twomin_train, "field 'homeWordsTwominTrain'");
    target.homeWordsTwominTrain = finder.castView(view, R.id.home_words_twomin_train, "field 'homeWordsTwominTrain'");
    view = finder.findRequiredView(source, R.id.top_train_button, "field 'topTrainButton'");
    target.topTrainButton = finder.castView(view, R.id.top_train_button, "field 'topTrainButton'");
    view = finder.findRequiredView(source, R.id.iv_home_banner_nodata, "field 'ivHomeBannerNodata'");
    target.ivHomeBannerNodata = finder.castView(view, R.id.iv_home_banner_nodata, "field 'ivHomeBannerNodata'");
    // bannerHome goes through castView like the other entries, so its field type decides which
    // view class the layout must hold at banner_home.
    view = finder.findRequiredView(source, R.id.banner_home, "field 'bannerHome'");
    target.bannerHome = finder.castView(view, R.id.banner_home, "field 'bannerHome'");
    view = finder.findRequiredView(source, R.id.tv_home_banner_num, "field 'tvHomeBannerNum'");
    target.tvHomeBannerNum = finder.castView(view, R.id.tv_home_banner_num, "field 'tvHomeBannerNum'");
    view = finder.findRequiredView(source, R.id.iv_home_homework, "field 'mHomeWork'");
    target.mHomeWork = finder.castView(view, R.id.iv_home_homework, "field 'mHomeWork'");
    // Row containers such as rlHomeHomework get both a field and the shared click handler, while
    // the image bound just before each row gets only a field. The same image-then-row pairing
    // repeats for the gendu, test, words2min, pps, ai, dictionary and content-center entries
    // below.
    view = finder.findRequiredView(source, R.id.rl_home_homework, "field 'rlHomeHomework' and method 'onViewClicked'");
    target.rlHomeHomework = finder.castView(view, R.id.rl_home_homework, "field 'rlHomeHomework'");
    // Each clickable entry gets its own listener instance, but all of them share the one debounce
    // flag. Taps on two different entries before the posted re-enable runs are collapsed into a
    // single onViewClicked call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_gendu, "field 'ivHomeGendu'");
    target.ivHomeGendu = finder.castView(view, R.id.iv_home_gendu, "field 'ivHomeGendu'");
    // rlHomeGendu forwards to the same onViewClicked as every other clickable entry. Adding a
    // branch for a new clickable id means editing that one method in the activity, not this
    // listener.
    view = finder.findRequiredView(source, R.id.rl_home_gendu, "field 'rlHomeGendu' and method 'onViewClicked'");
    target.rlHomeGendu = finder.castView(view, R.id.rl_home_gendu, "field 'rlHomeGendu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_test, "field 'ivHomeTest'");
    target.ivHomeTest = finder.castView(view, R.id.iv_home_test, "field 'ivHomeTest'");
    // The description names both field and method because this entry serves both roles. If the id
    // is missing, the message shows that the click binding would have failed too.
    view = finder.findRequiredView(source, R.id.rl_home_test, "field 'rlHomeTest' and method 'onViewClicked'");
    target.rlHomeTest = finder.castView(view, R.id.rl_home_test, "field 'rlHomeTest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_words_2min, "field 'ivHomeWords2min'");
    target.ivHomeWords2min = finder.castView(view, R.id.iv_home_words_2min, "field 'ivHomeWords2min'");
    view = finder.findRequiredView(source, R.id.rl_home_words_2min, "field 'rlHomeWords2min' and method 'onViewClicked'");
    target.rlHomeWords2min = finder.castView(view, R.id.rl_home_words_2min, "field 'rlHomeWords2min'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_pps, "field 'ivHomePps'");
    target.ivHomePps = finder.castView(view, R.id.iv_home_pps, "field 'ivHomePps'");
    // lableHomePps sits between the image and its row and is bound as a field only. It is the one
    // label in the icon rows, so the pps group has three lookups instead of two.
    view = finder.findRequiredView(source, R.id.lable_home_pps, "field 'lableHomePps'");
    target.lableHomePps = finder.castView(view, R.id.lable_home_pps, "field 'lableHomePps'");
    view = finder.findRequiredView(source, R.id.rl_home_pps, "field 'rlHomePps' and method 'onViewClicked'");
    target.rlHomePps = finder.castView(view, R.id.rl_home_pps, "field 'rlHomePps'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // A tap on rlHomeAi reaches onViewClicked with p0 being the rl_home_ai view. For example, a
    // double tap in quick succession yields one call, because of the shared debounce flag.
    view = finder.findRequiredView(source, R.id.iv_home_ai, "field 'ivHomeAi'");
    target.ivHomeAi = finder.castView(view, R.id.iv_home_ai, "field 'ivHomeAi'");
    view = finder.findRequiredView(source, R.id.rl_home_ai, "field 'rlHomeAi' and method 'onViewClicked'");
    target.rlHomeAi = finder.castView(view, R.id.rl_home_ai, "field 'rlHomeAi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_dictionary, "field 'ivHomeDictionary'");
    target.ivHomeDictionary = finder.castView(view, R.id.iv_home_dictionary, "field 'ivHomeDictionary'");
    view = finder.findRequiredView(source, R.id.rl_home_dictionary, "field 'rlHomeDictionary' and method 'onViewClicked'");
    target.rlHomeDictionary = finder.castView(view, R.id.rl_home_dictionary, "field 'rlHomeDictionary'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_content_center, "field 'ivHomeContentCenter'");
    target.ivHomeContentCenter = finder.castView(view, R.id.iv_home_content_center, "field 'ivHomeContentCenter'");
    view = finder.findRequiredView(source, R.id.rl_home_content_center, "field 'rlHomeContentCenter' and method 'onViewClicked'");
    target.rlHomeContentCenter = finder.castView(view, R.id.rl_home_content_center, "field 'rlHomeContentCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // ivZhanwei and rlZhanwei are bound without a listener, unlike the icon rows before them, so
    // taps on this pair never reach onViewClicked through this class.
    view = finder.findRequiredView(source, R.id.iv_zhanwei, "field 'ivZhanwei'");
    target.ivZhanwei = finder.castView(view, R.id.iv_zhanwei, "field 'ivZhanwei'");
    view = finder.findRequiredView(source, R.id.rl_zhanwei, "field 'rlZhanwei'");
    target.rlZhanwei = finder.castView(view, R.id.rl_zhanwei, "field 'rlZhanwei'");
    // tlHomeIcons, and the work-notice views after it, are field-only bindings whose cast types
    // come from their declared fields in the activity.
    view = finder.findRequiredView(source, R.id.tl_home_icons, "field 'tlHomeIcons'");
    target.tlHomeIcons = finder.castView(view, R.id.tl_home_icons, "field 'tlHomeIcons'");
    view = finder.findRequiredView(source, R.id.ll_home_work_notice, "field 'llHomeWorkNotice'");
    target.llHomeWorkNotice = finder.castView(view, R.id.ll_home_work_notice, "field 'llHomeWorkNotice'");
    view = finder.findRequiredView(source, R.id.tv_home_work_notice, "field 'tvHomeWorkNotice'");
    target.tvHomeWorkNotice = finder.castView(view, R.id.tv_home_work_notice, "field 'tvHomeWorkNotice'");
    view = finder.findRequiredView(source, R.id.tv_home_video_dubbing_title, "field 'tvHomeVideoDubbingTitle'");
    target.tvHomeVideoDubbingTitle = finder.castView(view, R.id.tv_home_video_dubbing_title, "field 'tvHomeVideoDubbingTitle'");
    // The type of the lvHomeDubbing field fixes which view class the layout must hold at
    // lv_home_dubbing. If a different class is there, castView throws with this description.
    view = finder.findRequiredView(source, R.id.lv_home_dubbing, "field 'lvHomeDubbing'");
    target.lvHomeDubbing = finder.castView(view, R.id.lv_home_dubbing, "field 'lvHomeDubbing'");
    // rlHomeVideoDubbing and btnHomeDubbing, bound just below, both forward to onViewClicked. The
    // activity must check p0's id to tell the row tap from the button tap.
    view = finder.findRequiredView(source, R.id.rl_home_video_dubbing, "field 'rlHomeVideoDubbing' and method 'onViewClicked'");
    target.rlHomeVideoDubbing = finder.castView(view, R.id.rl_home_video_dubbing, "field 'rlHomeVideoDubbing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_home_video_dubbing_nodata, "field 'llHomeVideoDubbingNodata'");
    target.llHomeVideoDubbingNodata = finder.castView(view, R.id.ll_home_video_dubbing_nodata, "field 'llHomeVideoDubbingNodata'");
    view = finder.findRequiredView(source, R.id.btn_home_dubbing, "field 'btnHomeDubbing' and method 'onViewClicked'");
    target.btnHomeDubbing = finder.castView(view, R.id.btn_home_dubbing, "field 'btnHomeDubbing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The director, fsting and renji entries each bind a text field and then a clickable row. Only
    // the row carries the listener, so a tap lands in onViewClicked with the row view as p0.
    view = finder.findRequiredView(source, R.id.tv_home_director, "field 'tvHomeDirector'");
    target.tvHomeDirector = finder.castView(view, R.id.tv_home_director, "field 'tvHomeDirector'");
    view = finder.findRequiredView(source, R.id.rl_home_director, "field 'rlHomeDirector' and method 'onViewClicked'");
    target.rlHomeDirector = finder.castView(view, R.id.rl_home_director, "field 'rlHomeDirector'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home_fsting, "field 'tvHomeFsting'");
    target.tvHomeFsting = finder.castView(view, R.id.tv_home_fsting, "field 'tvHomeFsting'");
    view = finder.findRequiredView(source, R.id.rl_home_fsting, "field 'rlHomeFsting' and method 'onViewClicked'");
    target.rlHomeFsting = finder.castView(view, R.id.rl_home_fsting, "field 'rlHomeFsting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home_renji, "field 'tvHomeRenji'");
    target.tvHomeRenji = finder.castView(view, R.id.tv_home_renji, "field 'tvHomeRenji'");
    view = finder.findRequiredView(source, R.id.rl_home_renji, "field 'rlHomeRenji' and method 'onViewClicked'");
    target.rlHomeRenji = finder.castView(view, R.id.rl_home_renji, "field 'rlHomeRenji'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Unlike tvHomeTitle and tvHomeVideoDubbingTitle, this title text view also takes clicks, so
    // onViewClicked can receive a text view as p0 as well as layouts and buttons.
    view = finder.findRequiredView(source, R.id.tv_home_star_title, "field 'tvHomeStarTitle' and method 'onViewClicked'");
    target.tvHomeStarTitle = finder.castView(view, R.id.tv_home_star_title, "field 'tvHomeStarTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_home_star_nodata, "field 'llHomeStarNodata'");
    target.llHomeStarNodata = finder.castView(view, R.id.ll_home_star_nodata, "field 'llHomeStarNodata'");
    view = finder.findRequiredView(source, R.id.rl_home_star, "field 'rlHomeStar'");
    target.rlHomeStar = finder.castView(view, R.id.rl_home_star, "field 'rlHomeStar'");
    // btnHomeStar is clickable while rlHomeStar and llHomeStarNodata around it are fields only. Of
    // this star block, only this button and the title reach the handler.
    view = finder.findRequiredView(source, R.id.btn_home_star, "field 'btnHomeStar' and method 'onViewClicked'");
    target.btnHomeStar = finder.castView(view, R.id.btn_home_star, "field 'btnHomeStar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_home_star, "field 'llHomeStar'");
    target.llHomeStar = finder.castView(view, R.id.ll_home_star, "field 'llHomeStar'");
    // The three star slots are bound as parallel groups of head image, name text and class text,
    // suffixed 1 to 3. Their row containers rlHomeStarHead1 to rlHomeStarHead3 are bound near the
    // end of inject, also without listeners.
    view = finder.findRequiredView(source, R.id.iv_home_star_head_1, "field 'ivHomeStarHead1'");
    target.ivHomeStarHead1 = finder.castView(view, R.id.iv_home_star_head_1, "field 'ivHomeStarHead1'");
    view = finder.findRequiredView(source, R.id.tv_home_star_name_1, "field 'tvHomeStarName1'");
    target.tvHomeStarName1 = finder.castView(view, R.id.tv_home_star_name_1, "field 'tvHomeStarName1'");
    view = finder.findRequiredView(source, R.id.tv_home_star_class_1, "field 'tvHomeStarClass1'");
    target.tvHomeStarClass1 = finder.castView(view, R.id.tv_home_star_class_1, "field 'tvHomeStarClass1'");
    view = finder.findRequiredView(source, R.id.iv_home_star_head_2, "field 'ivHomeStarHead2'");
    target.ivHomeStarHead2 = finder.castView(view, R.id.iv_home_star_head_2, "field 'ivHomeStarHead2'");
    view = finder.findRequiredView(source, R.id.tv_home_star_name_2, "field 'tvHomeStarName2'");
    target.tvHomeStarName2 = finder.castView(view, R.id.tv_home_star_name_2, "field 'tvHomeStarName2'");
    view = finder.findRequiredView(source, R.id.tv_home_star_class_2, "field 'tvHomeStarClass2'");
    target.tvHomeStarClass2 = finder.castView(view, R.id.tv_home_star_class_2, "field 'tvHomeStarClass2'");
    view = finder.findRequiredView(source, R.id.iv_home_star_head_3, "field 'ivHomeStarHead3'");
    target.ivHomeStarHead3 = finder.castView(view, R.id.iv_home_star_head_3, "field 'ivHomeStarHead3'");
    view = finder.findRequiredView(source, R.id.tv_home_star_name_3, "field 'tvHomeStarName3'");
    target.tvHomeStarName3 = finder.castView(view, R.id.tv_home_star_name_3, "field 'tvHomeStarName3'");
    view = finder.findRequiredView(source, R.id.tv_home_star_class_3, "field 'tvHomeStarClass3'");
    target.tvHomeStarClass3 = finder.castView(view, R.id.tv_home_star_class_3, "field 'tvHomeStarClass3'");
    // tvHomeSpace is the only view in the space block that gets a listener here. The head, time,
    // name and counter views that follow are field-only.
    view = finder.findRequiredView(source, R.id.tv_home_space, "field 'tvHomeSpace' and method 'onViewClicked'");
    target.tvHomeSpace = finder.castView(view, R.id.tv_home_space, "field 'tvHomeSpace'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_space_head, "field 'ivHomeSpaceHead'");
    target.ivHomeSpaceHead = finder.castView(view, R.id.iv_home_space_head, "field 'ivHomeSpaceHead'");
    view = finder.findRequiredView(source, R.id.lable_home_space_time, "field 'lableHomeSpaceTime'");
    target.lableHomeSpaceTime = finder.castView(view, R.id.lable_home_space_time, "field 'lableHomeSpaceTime'");
    view = finder.findRequiredView(source, R.id.tv_home_space_time, "field 'tvHomeSpaceTime'");
    target.tvHomeSpaceTime = finder.castView(view, R.id.tv_home_space_time, "field 'tvHomeSpaceTime'");
    view = finder.findRequiredView(source, R.id.tv_home_space_name, "field 'tvHomeSpaceName'");
    target.tvHomeSpaceName = finder.castView(view, R.id.tv_home_space_name, "field 'tvHomeSpaceName'");
    // These counter text views get fields but no listeners. The listener-only ids near the end of
    // inject are the reverse case: they have handlers but no fields.
    view = finder.findRequiredView(source, R.id.tv_home_space_xianhua, "field 'tvHomeSpaceXianhua'");
    target.tvHomeSpaceXianhua = finder.castView(view, R.id.tv_home_space_xianhua, "field 'tvHomeSpaceXianhua'");
    view = finder.findRequiredView(source, R.id.tv_home_space_jiangzhuang, "field 'tvHomeSpaceJiangzhuang'");
    target.tvHomeSpaceJiangzhuang = finder.castView(view, R.id.tv_home_space_jiangzhuang, "field 'tvHomeSpaceJiangzhuang'");
    view = finder.findRequiredView(source, R.id.tv_home_space_xunzhang, "field 'tvHomeSpaceXunzhang'");
    target.tvHomeSpaceXunzhang = finder.castView(view, R.id.tv_home_space_xunzhang, "field 'tvHomeSpaceXunzhang'");
    view = finder.findRequiredView(source, R.id.tv_home_space_shenying, "field 'tvHomeSpaceShenying'");
    target.tvHomeSpaceShenying = finder.castView(view, R.id.tv_home_space_shenying, "field 'tvHomeSpaceShenying'");
    // llHomeSpace1 is cast to its field type like the text views around it, so the layout must
    // hold a view compatible with that declared type at ll_home_space_1.
    view = finder.findRequiredView(source, R.id.ll_home_space_1, "field 'llHomeSpace1'");
    target.llHomeSpace1 = finder.castView(view, R.id.ll_home_space_1, "field 'llHomeSpace1'");
    view = finder.findRequiredView(source, R.id.tv_home_space_fensi, "field 'tvHomeSpaceFensi'");
    target.tvHomeSpaceFensi = finder.castView(view, R.id.tv_home_space_fensi, "field 'tvHomeSpaceFensi'");
    view = finder.findRequiredView(source, R.id.tv_home_space_guanzhu, "field 'tvHomeSpaceGuanzhu'");
    target.tvHomeSpaceGuanzhu = finder.castView(view, R.id.tv_home_space_guanzhu, "field 'tvHomeSpaceGuanzhu'");
    view = finder.findRequiredView(source, R.id.tv_home_space_fangke, "field 'tvHomeSpaceFangke'");
    target.tvHomeSpaceFangke = finder.castView(view, R.id.tv_home_space_fangke, "field 'tvHomeSpaceFangke'");
    view = finder.findRequiredView(source, R.id.tv_home_space_tongxue, "field 'tvHomeSpaceTongxue'");
    target.tvHomeSpaceTongxue = finder.castView(view, R.id.tv_home_space_tongxue, "field 'tvHomeSpaceTongxue'");
    view = finder.findRequiredView(source, R.id.iv_my_space, "field 'iv_my_space'");
    target.iv_my_space = finder.castView(view, R.id.iv_my_space, "field 'iv_my_space'");
    // mMyPhoto and headVip are field-only. The click handler for this area is attached to the
    // fl_imv_slidingMenuFragment_myPhoto entry that follows them.
    view = finder.findRequiredView(source, R.id.imv_slidingMenuFragment_myPhoto, "field 'mMyPhoto'");
    target.mMyPhoto = finder.castView(view, R.id.imv_slidingMenuFragment_myPhoto, "field 'mMyPhoto'");
    view = finder.findRequiredView(source, R.id.head_vip, "field 'headVip'");
    target.headVip = finder.castView(view, R.id.head_vip, "field 'headVip'");
    view = finder.findRequiredView(source, R.id.fl_imv_slidingMenuFragment_myPhoto, "field 'fl_imv_slidingMenuFragment_myPhoto' and method 'onViewClicked'");
    target.fl_imv_slidingMenuFragment_myPhoto = finder.castView(view, R.id.fl_imv_slidingMenuFragment_myPhoto, "field 'fl_imv_slidingMenuFragment_myPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The sliding-menu profile texts and the school image are bound as fields only. The activity
    // fills them itself, because inject only stores the references.
    view = finder.findRequiredView(source, R.id.txt_slidingMenuFragment_myName, "field 'mTxtMyName'");
    target.mTxtMyName = finder.castView(view, R.id.txt_slidingMenuFragment_myName, "field 'mTxtMyName'");
    view = finder.findRequiredView(source, R.id.txt_slidingMenuFragment_mySchool, "field 'mTxtMySchool'");
    target.mTxtMySchool = finder.castView(view, R.id.txt_slidingMenuFragment_mySchool, "field 'mTxtMySchool'");
    view = finder.findRequiredView(source, R.id.iv_slidingMenuFragment_mySchool, "field 'mIvMySchool'");
    target.mIvMySchool = finder.castView(view, R.id.iv_slidingMenuFragment_mySchool, "field 'mIvMySchool'");
    view = finder.findRequiredView(source, R.id.txt_slidingMenuFragment_myLevel, "field 'mTxtMyLevel'");
    target.mTxtMyLevel = finder.castView(view, R.id.txt_slidingMenuFragment_myLevel, "field 'mTxtMyLevel'");
    view = finder.findRequiredView(source, R.id.txt_slidingMenuFramgnet_myMood, "field 'mTxtMyMood'");
    target.mTxtMyMood = finder.castView(view, R.id.txt_slidingMenuFramgnet_myMood, "field 'mTxtMyMood'");
    // Each sliding-menu layout from mood onward forwards to the same onViewClicked, which mixes
    // menu taps with home-screen taps in one method keyed by view id.
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_mood, "field 'layoutSlidingMenuFragmentMood' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentMood = finder.castView(view, R.id.layout_slidingMenuFragment_mood, "field 'layoutSlidingMenuFragmentMood'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_mySpace, "field 'layoutSlidingMenuFragmentMySpace' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentMySpace = finder.castView(view, R.id.layout_slidingMenuFragment_mySpace, "field 'layoutSlidingMenuFragmentMySpace'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The field help_ll is bound to the id ll_home_help, so the field name and the id differ. When
    // tracing this view in the layout, search by the id shown here.
    view = finder.findRequiredView(source, R.id.ll_home_help, "field 'help_ll' and method 'onViewClicked'");
    target.help_ll = finder.castView(view, R.id.ll_home_help, "field 'help_ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Each evaluate, praise, chat, message, school-list and challenge entry in the menu has a
    // clickable layout. Its count image or divider line is bound separately as a field only.
    view = finder.findRequiredView(source, R.id.iv_myEvaluate, "field 'ivMyEvaluate'");
    target.ivMyEvaluate = finder.castView(view, R.id.iv_myEvaluate, "field 'ivMyEvaluate'");
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_myEvaluate, "field 'layoutSlidingMenuFragmentMyEvaluate' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentMyEvaluate = finder.castView(view, R.id.layout_slidingMenuFragment_myEvaluate, "field 'layoutSlidingMenuFragmentMyEvaluate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_myEvaluate, "field 'lineSlidingMenuFragmentMyEvaluate'");
    target.lineSlidingMenuFragmentMyEvaluate = finder.castView(view, R.id.line_slidingMenuFragment_myEvaluate, "field 'lineSlidingMenuFragmentMyEvaluate'");
    view = finder.findRequiredView(source, R.id.linLayout_slidingMenuFragment_parentsPraise, "field 'linLayoutSlidingMenuFragmentParentsPraise' and method 'onViewClicked'");
    target.linLayoutSlidingMenuFragmentParentsPraise = finder.castView(view, R.id.linLayout_slidingMenuFragment_parentsPraise, "field 'linLayoutSlidingMenuFragmentParentsPraise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_parentsPraise, "field 'lineSlidingMenuFragmentParentsPraise'");
    target.lineSlidingMenuFragmentParentsPraise = finder.castView(view, R.id.line_slidingMenuFragment_parentsPraise, "field 'lineSlidingMenuFragmentParentsPraise'");
    // friendsChatCount_ImgView and the later count images mMyMessageCount and mMyChallengeCount
    // are field-only, so showing or hiding them is left to the activity.
    view = finder.findRequiredView(source, R.id.imv_slidingMenuFragment_friendsChatCount, "field 'friendsChatCount_ImgView'");
    target.friendsChatCount_ImgView = finder.castView(view, R.id.imv_slidingMenuFragment_friendsChatCount, "field 'friendsChatCount_ImgView'");
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_friendsChat, "field 'layoutSlidingMenuFragmentFriendsChat' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentFriendsChat = finder.castView(view, R.id.layout_slidingMenuFragment_friendsChat, "field 'layoutSlidingMenuFragmentFriendsChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // lineSlidingMenuFragmentFriendsChat is stored without castView, like the four line views near
    // the top, so its field must be declared as View. The other menu divider lines all go through
    // castView.
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_friendsChat, "field 'lineSlidingMenuFragmentFriendsChat'");
    target.lineSlidingMenuFragmentFriendsChat = view;
    view = finder.findRequiredView(source, R.id.imv_slidingMenuFragment_myMessageCount, "field 'mMyMessageCount'");
    target.mMyMessageCount = finder.castView(view, R.id.imv_slidingMenuFragment_myMessageCount, "field 'mMyMessageCount'");
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_myMessage, "field 'layoutSlidingMenuFragmentMyMessage' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentMyMessage = finder.castView(view, R.id.layout_slidingMenuFragment_myMessage, "field 'layoutSlidingMenuFragmentMyMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_schoolList, "field 'layoutSlidingMenuFragmentSchoolList' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentSchoolList = finder.castView(view, R.id.layout_slidingMenuFragment_schoolList, "field 'layoutSlidingMenuFragmentSchoolList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_schoolList, "field 'lineSlidingMenuFragmentSchoolList'");
    target.lineSlidingMenuFragmentSchoolList = finder.castView(view, R.id.line_slidingMenuFragment_schoolList, "field 'lineSlidingMenuFragmentSchoolList'");
    view = finder.findRequiredView(source, R.id.imv_slidingMenuFragment_myChallengeCount, "field 'mMyChallengeCount'");
    target.mMyChallengeCount = finder.castView(view, R.id.imv_slidingMenuFragment_myChallengeCount, "field 'mMyChallengeCount'");
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_myChallenge, "field 'layoutSlidingMenuFragmentMyChallenge' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentMyChallenge = finder.castView(view, R.id.layout_slidingMenuFragment_myChallenge, "field 'layoutSlidingMenuFragmentMyChallenge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_mychallenge, "field 'lineSlidingMenuFragmentMyChallenge'");
    target.lineSlidingMenuFragmentMyChallenge = finder.castView(view, R.id.line_slidingMenuFragment_mychallenge, "field 'lineSlidingMenuFragmentMyChallenge'");
    // The addClass divider is bound before the paymentCenter and addClass layouts. Binding order
    // does not change click behaviour, since each entry touches only its own view. It only decides
    // which missing id is reported first.
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_addClass, "field 'lineSlidingMenuFragmentAddClass'");
    target.lineSlidingMenuFragmentAddClass = finder.castView(view, R.id.line_slidingMenuFragment_addClass, "field 'lineSlidingMenuFragmentAddClass'");
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_paymentCenter, "field 'layoutSlidingMenuFragmentPaymentCenter' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentPaymentCenter = finder.castView(view, R.id.layout_slidingMenuFragment_paymentCenter, "field 'layoutSlidingMenuFragmentPaymentCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_addClass, "field 'layoutSlidingMenuFragmentAddClass' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentAddClass = finder.castView(view, R.id.layout_slidingMenuFragment_addClass, "field 'layoutSlidingMenuFragmentAddClass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tView_slidingMenuFragment_paymentCenter, "field 'tViewSlidingMenuFragmentPaymentCenter'");
    target.tViewSlidingMenuFragmentPaymentCenter = finder.castView(view, R.id.tView_slidingMenuFragment_paymentCenter, "field 'tViewSlidingMenuFragmentPaymentCenter'");
    // layoutShareCenter, layoutParentVip and layoutTeacherEvaluate follow the same
    // clickable-layout pattern. Their divider lines are bound as fields only.
    view = finder.findRequiredView(source, R.id.layout_ShareCenter, "field 'layoutShareCenter' and method 'onViewClicked'");
    target.layoutShareCenter = finder.castView(view, R.id.layout_ShareCenter, "field 'layoutShareCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_sharecenter, "field 'lineShareCenter'");
    target.lineShareCenter = finder.castView(view, R.id.line_sharecenter, "field 'lineShareCenter'");
    view = finder.findRequiredView(source, R.id.layout_parentvip, "field 'layoutParentVip' and method 'onViewClicked'");
    target.layoutParentVip = finder.castView(view, R.id.layout_parentvip, "field 'layoutParentVip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_teacherEvaluate, "field 'layoutTeacherEvaluate' and method 'onViewClicked'");
    target.layoutTeacherEvaluate = finder.castView(view, R.id.layout_teacherEvaluate, "field 'layoutTeacherEvaluate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_teacherEvaluate, "field 'lineTeacherEvaluate'");
    target.lineTeacherEvaluate = finder.castView(view, R.id.line_teacherEvaluate, "field 'lineTeacherEvaluate'");
    view = finder.findRequiredView(source, R.id.line_parentvip, "field 'lineParentVip'");
    target.lineParentVip = finder.castView(view, R.id.line_parentvip, "field 'lineParentVip'");
    // The picbook, composition and the kouyuStar2 and kouyuStar3 rows are clickable fields.
    // rl_kouyuStar1 is wired later as a listener-only id with no field.
    view = finder.findRequiredView(source, R.id.rl_home_picbook, "field 'rlHomePicBook' and method 'onViewClicked'");
    target.rlHomePicBook = finder.castView(view, R.id.rl_home_picbook, "field 'rlHomePicBook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_home_composition, "field 'rlHomeComposition' and method 'onViewClicked'");
    target.rlHomeComposition = finder.castView(view, R.id.rl_home_composition, "field 'rlHomeComposition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_kouyuStar2, "field 'rlKouyuStar2' and method 'onViewClicked'");
    target.rlKouyuStar2 = finder.castView(view, R.id.rl_kouyuStar2, "field 'rlKouyuStar2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_kouyuStar3, "field 'rlKouyuStar3' and method 'onViewClicked'");
    target.rlKouyuStar3 = finder.castView(view, R.id.rl_kouyuStar3, "field 'rlKouyuStar3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dl, "field 'dl'");
    target.dl = finder.castView(view, R.id.dl, "field 'dl'");
    // tvHomeBannerCount and the three star row containers after it are field-only entries placed
    // near the end of the field list.
    view = finder.findRequiredView(source, R.id.tv_home_banner_count, "field 'tvHomeBannerCount'");
    target.tvHomeBannerCount = finder.castView(view, R.id.tv_home_banner_count, "field 'tvHomeBannerCount'");
    view = finder.findRequiredView(source, R.id.rl_home_star_head_1, "field 'rlHomeStarHead1'");
    target.rlHomeStarHead1 = finder.castView(view, R.id.rl_home_star_head_1, "field 'rlHomeStarHead1'");
    view = finder.findRequiredView(source, R.id.rl_home_star_head_2, "field 'rlHomeStarHead2'");
    target.rlHomeStarHead2 = finder.castView(view, R.id.rl_home_star_head_2, "field 'rlHomeStarHead2'");
    view = finder.findRequiredView(source, R.id.rl_home_star_head_3, "field 'rlHomeStarHead3'");
    target.rlHomeStarHead3 = finder.castView(view, R.id.rl_home_star_head_3, "field 'rlHomeStarHead3'");
    // myInfoLinLayout is the last entry that gets both a field and a listener. Every lookup after
    // it attaches a listener without storing the view.
    view = finder.findRequiredView(source, R.id.myInfo_linLayout, "field 'myInfoLinLayout' and method 'onViewClicked'");
    target.myInfoLinLayout = finder.castView(view, R.id.myInfo_linLayout, "field 'myInfoLinLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // From here to the end of inject, each id gets a listener but no field. The view is looked up,
    // wired to onViewClicked, and then dropped from the local, so the activity meets it only as p0
    // in onViewClicked. The description names just the method for that reason.
    view = finder.findRequiredView(source, R.id.rl_kouyuStar1, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Although no field is kept, this lookup is still required. A layout without rl_flower_click
    // throws here, after all fields above have been assigned.
    view = finder.findRequiredView(source, R.id.rl_flower_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_jiangzhuang_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_xuzhang_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Each listener-only entry gets its own DebouncingOnClickListener, but they share the debounce
    // flag with every other entry in this class. A tap here right after any other tap can be
    // dropped.
    view = finder.findRequiredView(source, R.id.rl_sound_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_fans_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_guanzhu_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_fangke_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // layout_changeUser follows the same listener-only pattern. A tap on it reaches onViewClicked
    // with p0.getId() equal to R.id.layout_changeUser.
    view = finder.findRequiredView(source, R.id.layout_changeUser, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // This last lookup runs after every field is assigned. A missing rl_tongxue_click still
    // throws, which ends inject with all fields set but this one listener absent.
    view = finder.findRequiredView(source, R.id.rl_tongxue_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * reset writes null into the fields inject stored, so the activity stops referencing those
   * views. It does not remove the click listeners, which still capture target, and it has nothing
   * to clear for the listener-only ids. A tap on a still-attached view after reset calls
   * onViewClicked while these fields are null.
   */
  @Override public void reset(T target) {
    // The fields are cleared in the same order inject assigns them. A field added to inject needs
    // a matching line here, or its reference survives reset.
    target.imv_homeActivity_home = null;
    target.slHome = null;
    target.rlHomeTitle = null;
    target.ivHomeTitle = null;
    target.tvHomeTitle = null;
    target.homeCenter = null;
    // The line views stored without a cast are nulled the same way as the cast ones, because reset
    // only writes references and does no type checks.
    target.lineLeft = null;
    target.lineRight = null;
    target.lineAbove = null;
    target.lineBelow = null;
    target.homeFollowPracticeTrain = null;
    target.homeHomePageTrain = null;
    target.homeSquareTrain = null;
    target.homeWordsTwominTrain = null;
    target.topTrainButton = null;
    target.ivHomeBannerNodata = null;
    target.bannerHome = null;
    target.tvHomeBannerNum = null;
    target.mHomeWork = null;
    target.rlHomeHomework = null;
    target.ivHomeGendu = null;
    target.rlHomeGendu = null;
    target.ivHomeTest = null;
    target.rlHomeTest = null;
    target.ivHomeWords2min = null;
    target.rlHomeWords2min = null;
    target.ivHomePps = null;
    target.lableHomePps = null;
    target.rlHomePps = null;
    target.ivHomeAi = null;
    target.rlHomeAi = null;
    target.ivHomeDictionary = null;
    target.rlHomeDictionary = null;
    target.ivHomeContentCenter = null;
    target.rlHomeContentCenter = null;
    target.ivZhanwei = null;
    target.rlZhanwei = null;
    target.tlHomeIcons = null;
    target.llHomeWorkNotice = null;
    target.tvHomeWorkNotice = null;
    target.tvHomeVideoDubbingTitle = null;
    target.lvHomeDubbing = null;
    target.rlHomeVideoDubbing = null;
    target.llHomeVideoDubbingNodata = null;
    target.btnHomeDubbing = null;
    target.tvHomeDirector = null;
    target.rlHomeDirector = null;
    target.tvHomeFsting = null;
    target.rlHomeFsting = null;
    target.tvHomeRenji = null;
    target.rlHomeRenji = null;
    target.tvHomeStarTitle = null;
    target.llHomeStarNodata = null;
    target.rlHomeStar = null;
    target.btnHomeStar = null;
    target.llHomeStar = null;
    target.ivHomeStarHead1 = null;
    target.tvHomeStarName1 = null;
    target.tvHomeStarClass1 = null;
    target.ivHomeStarHead2 = null;
    target.tvHomeStarName2 = null;
    target.tvHomeStarClass2 = null;
    target.ivHomeStarHead3 = null;
    target.tvHomeStarName3 = null;
    target.tvHomeStarClass3 = null;
    target.tvHomeSpace = null;
    target.ivHomeSpaceHead = null;
    target.lableHomeSpaceTime = null;
    target.tvHomeSpaceTime = null;
    target.tvHomeSpaceName = null;
    target.tvHomeSpaceXianhua = null;
    target.tvHomeSpaceJiangzhuang = null;
    target.tvHomeSpaceXunzhang = null;
    target.tvHomeSpaceShenying = null;
    target.llHomeSpace1 = null;
    target.tvHomeSpaceFensi = null;
    target.tvHomeSpaceGuanzhu = null;
    target.tvHomeSpaceFangke = null;
    target.tvHomeSpaceTongxue = null;
    target.iv_my_space = null;
    // The profile and sliding-menu fields are cleared alongside the home-screen ones, since one
    // inject call bound both groups on the same target.
    target.mMyPhoto = null;
    target.headVip = null;
    target.fl_imv_slidingMenuFragment_myPhoto = null;
    target.mTxtMyName = null;
    target.mTxtMySchool = null;
    target.mIvMySchool = null;
    target.mTxtMyLevel = null;
    target.mTxtMyMood = null;
    target.layoutSlidingMenuFragmentMood = null;
    target.layoutSlidingMenuFragmentMySpace = null;
    target.help_ll = null;
    target.ivMyEvaluate = null;
    target.layoutSlidingMenuFragmentMyEvaluate = null;
    target.lineSlidingMenuFragmentMyEvaluate = null;
    target.linLayoutSlidingMenuFragmentParentsPraise = null;
    target.lineSlidingMenuFragmentParentsPraise = null;
    target.friendsChatCount_ImgView = null;
    target.layoutSlidingMenuFragmentFriendsChat = null;
    target.lineSlidingMenuFragmentFriendsChat = null;
    target.mMyMessageCount = null;
    target.layoutSlidingMenuFragmentMyMessage = null;
    target.layoutSlidingMenuFragmentSchoolList = null;
    target.lineSlidingMenuFragmentSchoolList = null;
    target.mMyChallengeCount = null;
    target.layoutSlidingMenuFragmentMyChallenge = null;
    target.lineSlidingMenuFragmentMyChallenge = null;
    target.lineSlidingMenuFragmentAddClass = null;
    target.layoutSlidingMenuFragmentPaymentCenter = null;
    target.layoutSlidingMenuFragmentAddClass = null;
    target.tViewSlidingMenuFragmentPaymentCenter = null;
    target.layoutShareCenter = null;
    target.lineShareCenter = null;
    target.layoutParentVip = null;
    target.layoutTeacherEvaluate = null;
    target.lineTeacherEvaluate = null;
    target.lineParentVip = null;
    target.rlHomePicBook = null;
    target.rlHomeComposition = null;
    target.rlKouyuStar2 = null;
    target.rlKouyuStar3 = null;
    target.dl = null;
    target.tvHomeBannerCount = null;
    target.rlHomeStarHead1 = null;
    target.rlHomeStarHead2 = null;
    target.rlHomeStarHead3 = null;
    // myInfoLinLayout is the last field inject assigns, so the list ends here. The listener-only
    // ids bound after it have no fields to clear.
    target.myInfoLinLayout = null;
  }
}
