/*
 * Binds the home screen's views, including the sliding-menu views in the same view tree, to fields
 * of a HomeActivity, and sends their clicks to the activity's single onViewClicked method. inject
 * walks a fixed list of resource ids. For each id it asks the Finder for the view inside source,
 * casts it to the field's type when the field needs one, and stores it on target. For clickable
 * ids it also attaches a debouncing listener that forwards the clicked View. reset undoes only the
 * field half of that work by setting the same fields back to null, and leaves the listeners on the
 * views.
 */
package com.raltadex.accentz2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * The bound T extends HomeActivity lets one injector fill the fields of HomeActivity or any
 * subtype. The fields and onViewClicked are assigned and called directly from this package, so
 * none of them can be private. The ids come from the R class of com.raltadex.kouyu.suzhou, not from
 * this class's own package.
 */
public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {
  /**
   * Finder hides where a lookup happens: source is the object searched, and what that object is
   * (an activity, a view or a dialog) depends on the Finder constant passed in. target receives
   * the results, and source and target may be the same object. target is final because every
   * anonymous listener below captures it. A missing id or a wrong view type throws from the Finder
   * and stops inject at that step, so fields bound earlier stay set and later ones stay null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener call must come right after the
    // find for its own id and before the next reassignment, or the listener would land on a
    // different view. Moving a listener block below the next findRequiredView would attach it to
    // the wrong control without any error.
    View view;
    // The description string only feeds the error message. findRequiredView throws an
    // IllegalStateException that quotes it when the id is not found under source, so it should
    // keep naming the real field and handler. This first id serves both a field and a click
    // handler, and the text says so.
    view = finder.findRequiredView(source, R.id.iv_home_my, "field 'imv_homeActivity_home' and method 'onViewClicked'");
    // castView takes its result type from the field being assigned. The id and a shorter
    // description are passed again only to build the message if the found view is not of that
    // type. For example, if the layout used a plain View where the field is declared as an
    // ImageView, the cast fails here at run time and names this field.
    target.imv_homeActivity_home = finder.castView(view, R.id.iv_home_my, "field 'imv_homeActivity_home'");
    // ButterKnife's DebouncingOnClickListener keeps one static enabled flag shared by every
    // instance. The first click clears the flag and posts a re-enable to the view's message queue,
    // then runs doClick. A second tap on this or any other debounced view before that post runs is
    // dropped. So if two entries are tapped at almost the same moment, only the first reaches
    // onViewClicked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick runs only when the shared flag let the click through. p0 is the view the
        // framework reported as clicked, which is the view this listener was set on.
        @Override public void doClick(
          View p0
        ) {
          // Every listener in inject forwards to the same onViewClicked. The View passed in is
          // therefore the only thing that tells the handler which control fired, and a new
          // clickable id here also needs handling on that side.
          target.onViewClicked(p0);
        }
      });
    // Fields without a click handler follow a two-step pattern: look up the required view, then
    // cast and store it. Their descriptions name only the field, because no method uses the id.
    view = finder.findRequiredView(source, R.id.sl_home, "field 'slHome'");
    target.slHome = finder.castView(view, R.id.sl_home, "field 'slHome'");
    view = finder.findRequiredView(source, R.id.rl_home_title, "field 'rlHomeTitle'");
    target.rlHomeTitle = finder.castView(view, R.id.rl_home_title, "field 'rlHomeTitle'");
    view = finder.findRequiredView(source, R.id.iv_home_title, "field 'ivHomeTitle'");
    target.ivHomeTitle = finder.castView(view, R.id.iv_home_title, "field 'ivHomeTitle'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    // A lookup does not depend on visibility. A view whose layout sets it to GONE or INVISIBLE is
    // still found, so every id in this method must exist in the layout whether or not it is shown.
    view = finder.findRequiredView(source, R.id.home_center, "field 'homeCenter'");
    target.homeCenter = finder.castView(view, R.id.home_center, "field 'homeCenter'");
    // lineLeft and the three line fields after it take the view as returned, with no castView
    // step. Their declared type must therefore accept a plain View. Giving any of them a narrower
    // type would need a castView call here, the way most other fields have one.
    view = finder.findRequiredView(source, R.id.line_left, "field 'lineLeft'");
    target.lineLeft = view;
    view = finder.findRequiredView(source, R.id.line_right, "field 'lineRight'");
    target.lineRight = view;
    view = finder.findRequiredView(source, R.id.line_above, "field 'lineAbove'");
    target.lineAbove = view;
    view = finder.findRequiredView(source, R.id.line_below, "field 'lineBelow'");
    target.lineBelow = view;
    // The four train fields and topTrainButton are bound as plain lookups with no listener. Any
    // click handling they have is set up outside this class, not through onViewClicked.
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
    // The banner's no-data image, the banner itself and its number text are all required. A layout
    // variant that drops one of them makes inject throw here, before the homework row below is
    // bound.
    view = finder.findRequiredView(source, R.id.iv_home_banner_nodata, "field 'ivHomeBannerNodata'");
    target.ivHomeBannerNodata = finder.castView(view, R.id.iv_home_banner_nodata, "field 'ivHomeBannerNodata'");
    view = finder.findRequiredView(source, R.id.banner_home, "field 'bannerHome'");
    target.bannerHome = finder.castView(view, R.id.banner_home, "field 'bannerHome'");
    view = finder.findRequiredView(source, R.id.tv_home_banner_num, "field 'tvHomeBannerNum'");
    target.tvHomeBannerNum = finder.castView(view, R.id.tv_home_banner_num, "field 'tvHomeBannerNum'");
    // mHomeWork is bound from iv_home_homework. Field names and id names need not match: the
    // pairing exists only in these lines, so renaming either side means updating the matching line
    // here.
    view = finder.findRequiredView(source, R.id.iv_home_homework, "field 'mHomeWork'");
    target.mHomeWork = finder.castView(view, R.id.iv_home_homework, "field 'mHomeWork'");
    // One lookup serves both the field and the handler. The description names both, so the error
    // message covers each use of the id. The listener set right after it attaches to this same row
    // view.
    view = finder.findRequiredView(source, R.id.rl_home_homework, "field 'rlHomeHomework' and method 'onViewClicked'");
    target.rlHomeHomework = finder.castView(view, R.id.rl_home_homework, "field 'rlHomeHomework'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The gendu, test, words, pps, ai, dictionary and content-center entries below each bind an
    // image or label and then a clickable row. Only the row gets a listener, so taps that land on
    // the inner image count as row clicks only if the image itself does not consume them.
    view = finder.findRequiredView(source, R.id.iv_home_gendu, "field 'ivHomeGendu'");
    target.ivHomeGendu = finder.castView(view, R.id.iv_home_gendu, "field 'ivHomeGendu'");
    // As with the homework row, the field assignment and the listener share this one lookup. A
    // failed cast on rlHomeGendu therefore throws before any listener is set for it.
    view = finder.findRequiredView(source, R.id.rl_home_gendu, "field 'rlHomeGendu' and method 'onViewClicked'");
    target.rlHomeGendu = finder.castView(view, R.id.rl_home_gendu, "field 'rlHomeGendu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_test, "field 'ivHomeTest'");
    target.ivHomeTest = finder.castView(view, R.id.iv_home_test, "field 'ivHomeTest'");
    view = finder.findRequiredView(source, R.id.rl_home_test, "field 'rlHomeTest' and method 'onViewClicked'");
    target.rlHomeTest = finder.castView(view, R.id.rl_home_test, "field 'rlHomeTest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Two separate image ids belong to the words entry, the icon and a point indicator, and both
    // must exist before the clickable row below can be bound.
    view = finder.findRequiredView(source, R.id.iv_home_words_2min, "field 'ivHomeWords2min'");
    target.ivHomeWords2min = finder.castView(view, R.id.iv_home_words_2min, "field 'ivHomeWords2min'");
    view = finder.findRequiredView(source, R.id.iv_home_words_2min_point, "field 'ivHomeWords2minPoint'");
    target.ivHomeWords2minPoint = finder.castView(view, R.id.iv_home_words_2min_point, "field 'ivHomeWords2minPoint'");
    view = finder.findRequiredView(source, R.id.rl_home_words_2min, "field 'rlHomeWords2min' and method 'onViewClicked'");
    target.rlHomeWords2min = finder.castView(view, R.id.rl_home_words_2min, "field 'rlHomeWords2min'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_pps, "field 'ivHomePps'");
    target.ivHomePps = finder.castView(view, R.id.iv_home_pps, "field 'ivHomePps'");
    // lableHomePps is bound by its name as spelled. castView resolves the type from that field's
    // declaration, whatever widget it is.
    view = finder.findRequiredView(source, R.id.lable_home_pps, "field 'lableHomePps'");
    target.lableHomePps = finder.castView(view, R.id.lable_home_pps, "field 'lableHomePps'");
    view = finder.findRequiredView(source, R.id.rl_home_pps, "field 'rlHomePps' and method 'onViewClicked'");
    target.rlHomePps = finder.castView(view, R.id.rl_home_pps, "field 'rlHomePps'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The ai and dictionary rows repeat the same image-then-clickable-row shape. A missing image
    // id stops inject before its row's listener is attached.
    view = finder.findRequiredView(source, R.id.iv_home_ai, "field 'ivHomeAi'");
    target.ivHomeAi = finder.castView(view, R.id.iv_home_ai, "field 'ivHomeAi'");
    view = finder.findRequiredView(source, R.id.rl_home_ai, "field 'rlHomeAi' and method 'onViewClicked'");
    target.rlHomeAi = finder.castView(view, R.id.rl_home_ai, "field 'rlHomeAi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_dictionary, "field 'ivHomeDictionary'");
    target.ivHomeDictionary = finder.castView(view, R.id.iv_home_dictionary, "field 'ivHomeDictionary'");
    view = finder.findRequiredView(source, R.id.rl_home_dictionary, "field 'rlHomeDictionary' and method 'onViewClicked'");
    target.rlHomeDictionary = finder.castView(view, R.id.rl_home_dictionary, "field 'rlHomeDictionary'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_content_center, "field 'ivHomeContentCenter'");
    target.ivHomeContentCenter = finder.castView(view, R.id.iv_home_content_center, "field 'ivHomeContentCenter'");
    view = finder.findRequiredView(source, R.id.rl_home_content_center, "field 'rlHomeContentCenter' and method 'onViewClicked'");
    target.rlHomeContentCenter = finder.castView(view, R.id.rl_home_content_center, "field 'rlHomeContentCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // iv_zhanwei and rl_zhanwei are bound as fields only and get no listener in this method.
    view = finder.findRequiredView(source, R.id.iv_zhanwei, "field 'ivZhanwei'");
    target.ivZhanwei = finder.castView(view, R.id.iv_zhanwei, "field 'ivZhanwei'");
    view = finder.findRequiredView(source, R.id.rl_zhanwei, "field 'rlZhanwei'");
    target.rlZhanwei = finder.castView(view, R.id.rl_zhanwei, "field 'rlZhanwei'");
    // tlHomeIcons, the work-notice container and its text are plain field bindings. Whatever
    // content they hold is set elsewhere through these fields after inject returns.
    view = finder.findRequiredView(source, R.id.tl_home_icons, "field 'tlHomeIcons'");
    target.tlHomeIcons = finder.castView(view, R.id.tl_home_icons, "field 'tlHomeIcons'");
    view = finder.findRequiredView(source, R.id.ll_home_work_notice, "field 'llHomeWorkNotice'");
    target.llHomeWorkNotice = finder.castView(view, R.id.ll_home_work_notice, "field 'llHomeWorkNotice'");
    view = finder.findRequiredView(source, R.id.tv_home_work_notice, "field 'tvHomeWorkNotice'");
    target.tvHomeWorkNotice = finder.castView(view, R.id.tv_home_work_notice, "field 'tvHomeWorkNotice'");
    view = finder.findRequiredView(source, R.id.tv_home_video_dubbing_title, "field 'tvHomeVideoDubbingTitle'");
    target.tvHomeVideoDubbingTitle = finder.castView(view, R.id.tv_home_video_dubbing_title, "field 'tvHomeVideoDubbingTitle'");
    // castView fails at run time, not at build time, when the layout's widget class and the
    // field's type differ. Changing the widget for lv_home_dubbing in the layout means changing
    // the lvHomeDubbing field to a type the new widget can be cast to.
    view = finder.findRequiredView(source, R.id.lv_home_dubbing, "field 'lvHomeDubbing'");
    target.lvHomeDubbing = finder.castView(view, R.id.lv_home_dubbing, "field 'lvHomeDubbing'");
    // The video-dubbing row and the dubbing button further down are separate click sources for the
    // same onViewClicked. They are told apart only by the View each listener passes.
    view = finder.findRequiredView(source, R.id.rl_home_video_dubbing, "field 'rlHomeVideoDubbing' and method 'onViewClicked'");
    target.rlHomeVideoDubbing = finder.castView(view, R.id.rl_home_video_dubbing, "field 'rlHomeVideoDubbing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The dubbing no-data container is required like the others. Because lookup ignores
    // visibility, it must stay in the layout even in states where it is hidden.
    view = finder.findRequiredView(source, R.id.ll_home_video_dubbing_nodata, "field 'llHomeVideoDubbingNodata'");
    target.llHomeVideoDubbingNodata = finder.castView(view, R.id.ll_home_video_dubbing_nodata, "field 'llHomeVideoDubbingNodata'");
    view = finder.findRequiredView(source, R.id.btn_home_dubbing, "field 'btnHomeDubbing' and method 'onViewClicked'");
    target.btnHomeDubbing = finder.castView(view, R.id.btn_home_dubbing, "field 'btnHomeDubbing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The director, fsting and renji entries each bind a text and a clickable row. Their texts get
    // no listener, so a tap on the text counts as a row click only if the text view does not
    // consume it.
    view = finder.findRequiredView(source, R.id.tv_home_director, "field 'tvHomeDirector'");
    target.tvHomeDirector = finder.castView(view, R.id.tv_home_director, "field 'tvHomeDirector'");
    view = finder.findRequiredView(source, R.id.rl_home_director, "field 'rlHomeDirector' and method 'onViewClicked'");
    target.rlHomeDirector = finder.castView(view, R.id.rl_home_director, "field 'rlHomeDirector'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home_fsting, "field 'tvHomeFsting'");
    target.tvHomeFsting = finder.castView(view, R.id.tv_home_fsting, "field 'tvHomeFsting'");
    view = finder.findRequiredView(source, R.id.rl_home_fsting, "field 'rlHomeFsting' and method 'onViewClicked'");
    target.rlHomeFsting = finder.castView(view, R.id.rl_home_fsting, "field 'rlHomeFsting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home_renji, "field 'tvHomeRenji'");
    target.tvHomeRenji = finder.castView(view, R.id.tv_home_renji, "field 'tvHomeRenji'");
    view = finder.findRequiredView(source, R.id.rl_home_renji, "field 'rlHomeRenji' and method 'onViewClicked'");
    target.rlHomeRenji = finder.castView(view, R.id.rl_home_renji, "field 'rlHomeRenji'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // A text view can also be a click source. tvHomeStarTitle gets a field and a listener, the
    // same as the layout rows above.
    view = finder.findRequiredView(source, R.id.tv_home_star_title, "field 'tvHomeStarTitle' and method 'onViewClicked'");
    target.tvHomeStarTitle = finder.castView(view, R.id.tv_home_star_title, "field 'tvHomeStarTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The star section's no-data container, the star row and the star list container are bound as
    // fields only. btnHomeStar between them is the section's clickable element here.
    view = finder.findRequiredView(source, R.id.ll_home_star_nodata, "field 'llHomeStarNodata'");
    target.llHomeStarNodata = finder.castView(view, R.id.ll_home_star_nodata, "field 'llHomeStarNodata'");
    view = finder.findRequiredView(source, R.id.rl_home_star, "field 'rlHomeStar'");
    target.rlHomeStar = finder.castView(view, R.id.rl_home_star, "field 'rlHomeStar'");
    view = finder.findRequiredView(source, R.id.btn_home_star, "field 'btnHomeStar' and method 'onViewClicked'");
    target.btnHomeStar = finder.castView(view, R.id.btn_home_star, "field 'btnHomeStar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_home_star, "field 'llHomeStar'");
    target.llHomeStar = finder.castView(view, R.id.ll_home_star, "field 'llHomeStar'");
    // The three star slots use parallel ids ending in 1, 2 and 3. Each number has a head image, a
    // name text and a class text, and the matching rl_home_star_head containers for the same slots
    // are bound further down. Adding a fourth slot means adding its ids to the layout, fields to
    // HomeActivity, lines here and lines in reset.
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
    // tvHomeSpace is clickable. The space details that follow (head, time, name and the counters)
    // are plain fields with no listener.
    view = finder.findRequiredView(source, R.id.tv_home_space, "field 'tvHomeSpace' and method 'onViewClicked'");
    target.tvHomeSpace = finder.castView(view, R.id.tv_home_space, "field 'tvHomeSpace'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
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
    // The counter texts from here on get no listener of their own. Clicks on that area arrive
    // through the separate rl_*_click ids near the end of inject, which have no fields.
    view = finder.findRequiredView(source, R.id.tv_home_space_xianhua, "field 'tvHomeSpaceXianhua'");
    target.tvHomeSpaceXianhua = finder.castView(view, R.id.tv_home_space_xianhua, "field 'tvHomeSpaceXianhua'");
    view = finder.findRequiredView(source, R.id.tv_home_space_jiangzhuang, "field 'tvHomeSpaceJiangzhuang'");
    target.tvHomeSpaceJiangzhuang = finder.castView(view, R.id.tv_home_space_jiangzhuang, "field 'tvHomeSpaceJiangzhuang'");
    view = finder.findRequiredView(source, R.id.tv_home_space_xunzhang, "field 'tvHomeSpaceXunzhang'");
    target.tvHomeSpaceXunzhang = finder.castView(view, R.id.tv_home_space_xunzhang, "field 'tvHomeSpaceXunzhang'");
    view = finder.findRequiredView(source, R.id.tv_home_space_shenying, "field 'tvHomeSpaceShenying'");
    target.tvHomeSpaceShenying = finder.castView(view, R.id.tv_home_space_shenying, "field 'tvHomeSpaceShenying'");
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
    // iv_my_space is bound by its field name exactly as declared. Underscored and camel-case names
    // both work, because each line spells out its own field.
    view = finder.findRequiredView(source, R.id.iv_my_space, "field 'iv_my_space'");
    target.iv_my_space = finder.castView(view, R.id.iv_my_space, "field 'iv_my_space'");
    // The sliding-menu ids are searched in the same source as the home content. Their layout must
    // be reachable from source, for example by being part of the same view hierarchy, or these
    // required lookups fail.
    view = finder.findRequiredView(source, R.id.imv_slidingMenuFragment_myPhoto, "field 'mMyPhoto'");
    target.mMyPhoto = finder.castView(view, R.id.imv_slidingMenuFragment_myPhoto, "field 'mMyPhoto'");
    view = finder.findRequiredView(source, R.id.head_vip, "field 'headVip'");
    target.headVip = finder.castView(view, R.id.head_vip, "field 'headVip'");
    // The clickable frame around the photo is bound separately from mMyPhoto. The listener sits on
    // the frame, so onViewClicked receives the frame view, not the photo image.
    view = finder.findRequiredView(source, R.id.fl_imv_slidingMenuFragment_myPhoto, "field 'fl_imv_slidingMenuFragment_myPhoto' and method 'onViewClicked'");
    target.fl_imv_slidingMenuFragment_myPhoto = finder.castView(view, R.id.fl_imv_slidingMenuFragment_myPhoto, "field 'fl_imv_slidingMenuFragment_myPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_slidingMenuFragment_myName, "field 'mTxtMyName'");
    target.mTxtMyName = finder.castView(view, R.id.txt_slidingMenuFragment_myName, "field 'mTxtMyName'");
    view = finder.findRequiredView(source, R.id.txt_slidingMenuFragment_mySchool, "field 'mTxtMySchool'");
    target.mTxtMySchool = finder.castView(view, R.id.txt_slidingMenuFragment_mySchool, "field 'mTxtMySchool'");
    view = finder.findRequiredView(source, R.id.txt_slidingMenuFragment_myLevel, "field 'mTxtMyLevel'");
    target.mTxtMyLevel = finder.castView(view, R.id.txt_slidingMenuFragment_myLevel, "field 'mTxtMyLevel'");
    // R.id constants are matched by exact name when the code is built. Renaming an id in the
    // layout breaks the line here at build time rather than at run time, while removing the view
    // but keeping its id elsewhere fails only when inject runs.
    view = finder.findRequiredView(source, R.id.txt_slidingMenuFramgnet_myMood, "field 'mTxtMyMood'");
    target.mTxtMyMood = finder.castView(view, R.id.txt_slidingMenuFramgnet_myMood, "field 'mTxtMyMood'");
    // The mood and my-space layouts are click sources. Each gets its own listener instance, but
    // all instances share the same debounce flag.
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_mood, "field 'layoutSlidingMenuFragmentMood' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentMood = finder.castView(view, R.id.layout_slidingMenuFragment_mood, "field 'layoutSlidingMenuFragmentMood'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_mySpace, "field 'layoutSlidingMenuFragmentMySpace' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentMySpace = finder.castView(view, R.id.layout_slidingMenuFragment_mySpace, "field 'layoutSlidingMenuFragmentMySpace'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // help_ll is bound from ll_home_help with both a field and a handler, like the other menu
    // layouts.
    view = finder.findRequiredView(source, R.id.ll_home_help, "field 'help_ll' and method 'onViewClicked'");
    target.help_ll = finder.castView(view, R.id.ll_home_help, "field 'help_ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The evaluate, study-plan and study-report entries pair a clickable layout with separate
    // image, text or line fields. Only the layouts carry listeners.
    view = finder.findRequiredView(source, R.id.iv_myEvaluate, "field 'ivMyEvaluate'");
    target.ivMyEvaluate = finder.castView(view, R.id.iv_myEvaluate, "field 'ivMyEvaluate'");
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_myEvaluate, "field 'layoutSlidingMenuFragmentMyEvaluate' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentMyEvaluate = finder.castView(view, R.id.layout_slidingMenuFragment_myEvaluate, "field 'layoutSlidingMenuFragmentMyEvaluate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_study_plan, "field 'layoutSlidingMenuFragmentStudyPlan' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentStudyPlan = finder.castView(view, R.id.layout_slidingMenuFragment_study_plan, "field 'layoutSlidingMenuFragmentStudyPlan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_menu_my_evaluate, "field 'tvMenuMyEvaluate'");
    target.tvMenuMyEvaluate = finder.castView(view, R.id.tv_menu_my_evaluate, "field 'tvMenuMyEvaluate'");
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_studyReport, "field 'layoutSlidingMenuFragmentStudyReport' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentStudyReport = finder.castView(view, R.id.layout_slidingMenuFragment_studyReport, "field 'layoutSlidingMenuFragmentStudyReport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Divider lines in the menu are mostly cast through castView, unlike lineLeft and lineLeft's
    // neighbours, so these fields carry narrower declared types.
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_studyReport, "field 'lineSlidingMenuFragmentStudyReport'");
    target.lineSlidingMenuFragmentStudyReport = finder.castView(view, R.id.line_slidingMenuFragment_studyReport, "field 'lineSlidingMenuFragmentStudyReport'");
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_myEvaluate, "field 'lineSlidingMenuFragmentMyEvaluate'");
    target.lineSlidingMenuFragmentMyEvaluate = finder.castView(view, R.id.line_slidingMenuFragment_myEvaluate, "field 'lineSlidingMenuFragmentMyEvaluate'");
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_study_plan, "field 'lineSlidingMenuFragmentStudyPlan'");
    target.lineSlidingMenuFragmentStudyPlan = finder.castView(view, R.id.line_slidingMenuFragment_study_plan, "field 'lineSlidingMenuFragmentStudyPlan'");
    // The id prefix linLayout_ differs from the layout_ prefix of its neighbours. The lookup uses
    // the id exactly as spelled in R, so the prefix makes no difference here.
    view = finder.findRequiredView(source, R.id.linLayout_slidingMenuFragment_parentsPraise, "field 'linLayoutSlidingMenuFragmentParentsPraise' and method 'onViewClicked'");
    target.linLayoutSlidingMenuFragmentParentsPraise = finder.castView(view, R.id.linLayout_slidingMenuFragment_parentsPraise, "field 'linLayoutSlidingMenuFragmentParentsPraise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_parentsPraise, "field 'lineSlidingMenuFragmentParentsPraise'");
    target.lineSlidingMenuFragmentParentsPraise = finder.castView(view, R.id.line_slidingMenuFragment_parentsPraise, "field 'lineSlidingMenuFragmentParentsPraise'");
    // Each count image (friends chat, my message, parents praise, my challenge) is a separate
    // field from the clickable layout it sits in. Setting a badge uses the count field, while
    // clicks come from the layout.
    view = finder.findRequiredView(source, R.id.imv_slidingMenuFragment_friendsChatCount, "field 'friendsChatCount_ImgView'");
    target.friendsChatCount_ImgView = finder.castView(view, R.id.imv_slidingMenuFragment_friendsChatCount, "field 'friendsChatCount_ImgView'");
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_friendsChat, "field 'layoutSlidingMenuFragmentFriendsChat' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentFriendsChat = finder.castView(view, R.id.layout_slidingMenuFragment_friendsChat, "field 'layoutSlidingMenuFragmentFriendsChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // lineSlidingMenuFragmentFriendsChat is another raw View assignment with no cast. The same
    // type rule as lineLeft applies.
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_friendsChat, "field 'lineSlidingMenuFragmentFriendsChat'");
    target.lineSlidingMenuFragmentFriendsChat = view;
    view = finder.findRequiredView(source, R.id.imv_slidingMenuFragment_myMessageCount, "field 'mMyMessageCount'");
    target.mMyMessageCount = finder.castView(view, R.id.imv_slidingMenuFragment_myMessageCount, "field 'mMyMessageCount'");
    view = finder.findRequiredView(source, R.id.imv_slidingMenuFragment_parentsPraise, "field 'parentsPraiseCount_iv'");
    target.parentsPraiseCount_iv = finder.castView(view, R.id.imv_slidingMenuFragment_parentsPraise, "field 'parentsPraiseCount_iv'");
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_myMessage, "field 'layoutSlidingMenuFragmentMyMessage' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentMyMessage = finder.castView(view, R.id.layout_slidingMenuFragment_myMessage, "field 'layoutSlidingMenuFragmentMyMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The school-list layout and its line follow the same pattern: a clickable layout with a
    // listener, then a line bound as a field only.
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_schoolList, "field 'layoutSlidingMenuFragmentSchoolList' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentSchoolList = finder.castView(view, R.id.layout_slidingMenuFragment_schoolList, "field 'layoutSlidingMenuFragmentSchoolList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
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
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_slidingMenuFragment_mychallenge, "field 'lineSlidingMenuFragmentMyChallenge'");
    target.lineSlidingMenuFragmentMyChallenge = finder.castView(view, R.id.line_slidingMenuFragment_mychallenge, "field 'lineSlidingMenuFragmentMyChallenge'");
    // The payment-center layout and its text view are bound one after the other. The text view is
    // not clickable, so its field is only for setting its contents.
    view = finder.findRequiredView(source, R.id.layout_slidingMenuFragment_paymentCenter, "field 'layoutSlidingMenuFragmentPaymentCenter' and method 'onViewClicked'");
    target.layoutSlidingMenuFragmentPaymentCenter = finder.castView(view, R.id.layout_slidingMenuFragment_paymentCenter, "field 'layoutSlidingMenuFragmentPaymentCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tView_slidingMenuFragment_paymentCenter, "field 'tViewSlidingMenuFragmentPaymentCenter'");
    target.tViewSlidingMenuFragmentPaymentCenter = finder.castView(view, R.id.tView_slidingMenuFragment_paymentCenter, "field 'tViewSlidingMenuFragmentPaymentCenter'");
    // layoutShareCenter, layoutParentVip and layoutTeacherEvaluate are click sources. The lines
    // bound between them are fields only.
    view = finder.findRequiredView(source, R.id.layout_ShareCenter, "field 'layoutShareCenter' and method 'onViewClicked'");
    target.layoutShareCenter = finder.castView(view, R.id.layout_ShareCenter, "field 'layoutShareCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_sharecenter, "field 'lineShareCenter'");
    target.lineShareCenter = finder.castView(view, R.id.line_sharecenter, "field 'lineShareCenter'");
    view = finder.findRequiredView(source, R.id.layout_parentvip, "field 'layoutParentVip' and method 'onViewClicked'");
    target.layoutParentVip = finder.castView(view, R.id.layout_parentvip, "field 'layoutParentVip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_teacherEvaluate, "field 'layoutTeacherEvaluate' and method 'onViewClicked'");
    target.layoutTeacherEvaluate = finder.castView(view, R.id.layout_teacherEvaluate, "field 'layoutTeacherEvaluate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_teacherEvaluate, "field 'lineTeacherEvaluate'");
    target.lineTeacherEvaluate = finder.castView(view, R.id.line_teacherEvaluate, "field 'lineTeacherEvaluate'");
    view = finder.findRequiredView(source, R.id.line_parentvip, "field 'lineParentVip'");
    target.lineParentVip = finder.castView(view, R.id.line_parentvip, "field 'lineParentVip'");
    // The picture-book and both composition rows are independent click sources. rlHomeComposition
    // and rlHomeComposition1 are two different ids with two listeners, so onViewClicked gets a
    // different View for each.
    view = finder.findRequiredView(source, R.id.rl_home_picbook, "field 'rlHomePicBook' and method 'onViewClicked'");
    target.rlHomePicBook = finder.castView(view, R.id.rl_home_picbook, "field 'rlHomePicBook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_home_composition, "field 'rlHomeComposition' and method 'onViewClicked'");
    target.rlHomeComposition = finder.castView(view, R.id.rl_home_composition, "field 'rlHomeComposition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_home_composition1, "field 'rlHomeComposition1' and method 'onViewClicked'");
    target.rlHomeComposition1 = finder.castView(view, R.id.rl_home_composition1, "field 'rlHomeComposition1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // llastLine is bound from last_line. The field name and the id differ in spelling, and only
    // this pair of lines links them.
    view = finder.findRequiredView(source, R.id.last_line, "field 'llastLine'");
    target.llastLine = finder.castView(view, R.id.last_line, "field 'llastLine'");
    // rlKouyuStar2 and rlKouyuStar3 have fields and listeners. rl_kouyuStar1 is bound further down
    // for clicks only, with no field.
    view = finder.findRequiredView(source, R.id.rl_kouyuStar2, "field 'rlKouyuStar2' and method 'onViewClicked'");
    target.rlKouyuStar2 = finder.castView(view, R.id.rl_kouyuStar2, "field 'rlKouyuStar2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_kouyuStar3, "field 'rlKouyuStar3' and method 'onViewClicked'");
    target.rlKouyuStar3 = finder.castView(view, R.id.rl_kouyuStar3, "field 'rlKouyuStar3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dl, "field 'dl'");
    target.dl = finder.castView(view, R.id.dl, "field 'dl'");
    // tvHomeBannerCount is looked up late in the method, well after tvHomeBannerNum. The order of
    // lookups has no effect on the bound fields, only on which fields stay unset when an earlier
    // lookup throws.
    view = finder.findRequiredView(source, R.id.tv_home_banner_count, "field 'tvHomeBannerCount'");
    target.tvHomeBannerCount = finder.castView(view, R.id.tv_home_banner_count, "field 'tvHomeBannerCount'");
    // These are the containers for the three star slots whose images and texts were bound earlier.
    // They are fields only and have no listener.
    view = finder.findRequiredView(source, R.id.rl_home_star_head_1, "field 'rlHomeStarHead1'");
    target.rlHomeStarHead1 = finder.castView(view, R.id.rl_home_star_head_1, "field 'rlHomeStarHead1'");
    view = finder.findRequiredView(source, R.id.rl_home_star_head_2, "field 'rlHomeStarHead2'");
    target.rlHomeStarHead2 = finder.castView(view, R.id.rl_home_star_head_2, "field 'rlHomeStarHead2'");
    view = finder.findRequiredView(source, R.id.rl_home_star_head_3, "field 'rlHomeStarHead3'");
    target.rlHomeStarHead3 = finder.castView(view, R.id.rl_home_star_head_3, "field 'rlHomeStarHead3'");
    // myInfoLinLayout is both stored and clickable. It is one more source that onViewClicked must
    // tell apart from the photo frame and the menu layouts.
    view = finder.findRequiredView(source, R.id.myInfo_linLayout, "field 'myInfoLinLayout' and method 'onViewClicked'");
    target.myInfoLinLayout = finder.castView(view, R.id.myInfo_linLayout, "field 'myInfoLinLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The point images for space, challenge, message, parents praise and friends chat are plain
    // fields. Showing or hiding them is left to code that uses these fields after inject.
    view = finder.findRequiredView(source, R.id.mySpace_point_iv, "field 'spacePoint_iv'");
    target.spacePoint_iv = finder.castView(view, R.id.mySpace_point_iv, "field 'spacePoint_iv'");
    view = finder.findRequiredView(source, R.id.myChallenge_point_iv, "field 'challengePoint_iv'");
    target.challengePoint_iv = finder.castView(view, R.id.myChallenge_point_iv, "field 'challengePoint_iv'");
    view = finder.findRequiredView(source, R.id.myMessage_point_iv, "field 'messagePoint_iv'");
    target.messagePoint_iv = finder.castView(view, R.id.myMessage_point_iv, "field 'messagePoint_iv'");
    view = finder.findRequiredView(source, R.id.parents_praise_point_iv, "field 'parentPraisePoint_iv'");
    target.parentPraisePoint_iv = finder.castView(view, R.id.parents_praise_point_iv, "field 'parentPraisePoint_iv'");
    view = finder.findRequiredView(source, R.id.friendsChat_point_iv, "field 'friendsChatPoint_iv'");
    target.friendsChatPoint_iv = finder.castView(view, R.id.friendsChat_point_iv, "field 'friendsChatPoint_iv'");
    // From here on, ids are bound for clicks only. No field holds them, the description names just
    // the method, and reset has nothing to clear for them. If the view is missing, the error
    // message mentions only onViewClicked.
    view = finder.findRequiredView(source, R.id.rl_kouyuStar1, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The flower, jiangzhuang, xuzhang, sound, fans, guanzhu and fangke click areas each get a
    // listener with no field. The counter texts bound earlier show values, and these separate
    // areas take the taps.
    view = finder.findRequiredView(source, R.id.rl_flower_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_jiangzhuang_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_xuzhang_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_sound_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_fans_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_guanzhu_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_fangke_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // layout_changeUser is a click-only id in the menu. Like the others in this group, the
    // activity can reach it only through the View passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.layout_changeUser, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // This is the last binding, so a missing rl_tongxue_click view throws only after every field
    // above has been set and every earlier listener attached.
    view = finder.findRequiredView(source, R.id.rl_tongxue_click, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears each field that inject assigned, so target stops referring to those views through its
   * fields. It does not remove the listeners set in inject; they stay on the views. Ids bound only
   * for clicks have no line here. A field added to inject needs a matching line here, or reset
   * leaves it holding its view.
   */
  @Override public void reset(T target) {
    target.imv_homeActivity_home = null;
    target.slHome = null;
    target.rlHomeTitle = null;
    target.ivHomeTitle = null;
    target.tvHomeTitle = null;
    target.homeCenter = null;
    // Fields that inject assigned without a cast are cleared the same way, since setting a
    // reference to null does not depend on its type.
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
    target.ivHomeWords2minPoint = null;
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
    // tvHomeStarTitle's field is cleared here, but its listener stays on the view, so the view can
    // still call onViewClicked on target if it receives a tap.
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
    target.mMyPhoto = null;
    target.headVip = null;
    // The photo frame's field is cleared, while the frame view keeps its listener. Clearing the
    // field does not stop that view from sending clicks.
    target.fl_imv_slidingMenuFragment_myPhoto = null;
    target.mTxtMyName = null;
    target.mTxtMySchool = null;
    target.mTxtMyLevel = null;
    target.mTxtMyMood = null;
    target.layoutSlidingMenuFragmentMood = null;
    target.layoutSlidingMenuFragmentMySpace = null;
    target.help_ll = null;
    target.ivMyEvaluate = null;
    target.layoutSlidingMenuFragmentMyEvaluate = null;
    target.layoutSlidingMenuFragmentStudyPlan = null;
    target.tvMenuMyEvaluate = null;
    target.layoutSlidingMenuFragmentStudyReport = null;
    target.lineSlidingMenuFragmentStudyReport = null;
    target.lineSlidingMenuFragmentMyEvaluate = null;
    target.lineSlidingMenuFragmentStudyPlan = null;
    target.linLayoutSlidingMenuFragmentParentsPraise = null;
    target.lineSlidingMenuFragmentParentsPraise = null;
    target.friendsChatCount_ImgView = null;
    target.layoutSlidingMenuFragmentFriendsChat = null;
    target.lineSlidingMenuFragmentFriendsChat = null;
    target.mMyMessageCount = null;
    target.parentsPraiseCount_iv = null;
    target.layoutSlidingMenuFragmentMyMessage = null;
    target.layoutSlidingMenuFragmentSchoolList = null;
    target.lineSlidingMenuFragmentSchoolList = null;
    target.mMyChallengeCount = null;
    target.layoutSlidingMenuFragmentMyChallenge = null;
    target.lineSlidingMenuFragmentMyChallenge = null;
    target.layoutSlidingMenuFragmentPaymentCenter = null;
    target.tViewSlidingMenuFragmentPaymentCenter = null;
    target.layoutShareCenter = null;
    target.lineShareCenter = null;
    target.layoutParentVip = null;
    target.layoutTeacherEvaluate = null;
    target.lineTeacherEvaluate = null;
    target.lineParentVip = null;
    target.rlHomePicBook = null;
    target.rlHomeComposition = null;
    target.rlHomeComposition1 = null;
    target.llastLine = null;
    target.rlKouyuStar2 = null;
    target.rlKouyuStar3 = null;
    // The line order in reset mirrors inject, which makes it easier to check that each bound field
    // has exactly one clearing line.
    target.dl = null;
    target.tvHomeBannerCount = null;
    target.rlHomeStarHead1 = null;
    target.rlHomeStarHead2 = null;
    target.rlHomeStarHead3 = null;
    target.myInfoLinLayout = null;
    target.spacePoint_iv = null;
    target.challengePoint_iv = null;
    target.messagePoint_iv = null;
    target.parentPraisePoint_iv = null;
    // This is the last field inject assigned, so clearing it completes the mirror of inject's
    // field assignments.
    target.friendsChatPoint_iv = null;
  }
}
