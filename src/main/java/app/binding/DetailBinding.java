/*
 * Holds typed references to a long detail screen that scrolls as one NestedScrollView. The screen
 * is built from option rows, each a row layout, icon, text and frame set off by a divider, plus a
 * header, a profile block, three lists each with its own title, divider and layout, and summary
 * and status rows. The constructor receives every view by position and copies a subset into final
 * fields. Several fields carry section-based names that differ from the argument they come from,
 * so the constructor's assignments show which view each field holds.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class DetailBinding {
  /**
   * Root of the screen; everything below scrolls inside this NestedScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Divider above the first option row; each option block below follows the same divider, row,
   * icon, text and frame pattern.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final LinearLayout firstOption;

  @NonNull
  public final ImageView firstOptionIcon;

  @NonNull
  public final TextView firstOptionText;

  @NonNull
  public final FrameLayout firstOptionFrame;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final LinearLayout secondOption;

  @NonNull
  public final ImageView secondOptionIcon;

  @NonNull
  public final TextView secondOptionText;

  @NonNull
  public final FrameLayout secondOptionFrame;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final LinearLayout thirdOption;

  @NonNull
  public final ImageView thirdOptionIcon;

  @NonNull
  public final TextView thirdOptionText;

  @NonNull
  public final FrameLayout thirdOptionFrame;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final LinearLayout sectionFourRow;

  @NonNull
  public final ImageView fourthOptionIcon;

  @NonNull
  public final TextView fourthOptionText;

  @NonNull
  public final FrameLayout fourthOptionFrame;

  /**
   * Header container; its divider and title follow as headerDivider and sectionFiveTitle, while
   * the headerIcon and headerInnerLayout arguments are not kept.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView sectionFiveTitle;

  /**
   * Profile block views; the profileLayout container passed to the constructor is not kept, so
   * these two are reached directly.
   */
  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final RecyclerView sectionSixList;

  @NonNull
  public final View firstListDivider;

  @NonNull
  public final TextView firstListTitle;

  @NonNull
  public final LinearLayout firstListLayout;

  @NonNull
  public final RecyclerView sectionSevenList;

  @NonNull
  public final FrameLayout secondListFrame;

  @NonNull
  public final View secondListDivider;

  @NonNull
  public final TextView secondListTitle;

  @NonNull
  public final LinearLayout secondListLayout;

  @NonNull
  public final RecyclerView sectionEightList;

  @NonNull
  public final FrameLayout thirdListFrame;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final FrameLayout fifthOptionFrame;

  @NonNull
  public final View sixthDivider;

  @NonNull
  public final FrameLayout sixthOptionFrame;

  @NonNull
  public final LinearLayout sectionTenRow;

  @NonNull
  public final TextView sectionTenTitle;

  @NonNull
  public final TextView summaryValue;

  @NonNull
  public final LinearLayout sectionElevenRow;

  /**
   * Icon of the status block; the status card and status text passed alongside it are not kept.
   */
  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final View seventhDivider;

  @NonNull
  public final FrameLayout seventhOptionFrame;

  /**
   * Arguments are bound by position, and many share a type (View dividers, LinearLayout rows,
   * TextView labels), so a reordered call still compiles but wires the wrong view into a field.
   * Arguments with no field below, such as secondOptionHint or footerText, are taken but not
   * retained.
   */
  public DetailBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout contentLayout,
      @NonNull View firstDivider, @NonNull LinearLayout firstOption,
      @NonNull ImageView firstOptionIcon, @NonNull TextView firstOptionText,
      @NonNull FrameLayout firstOptionFrame, @NonNull View secondDivider,
      @NonNull LinearLayout secondOption, @NonNull ImageView secondOptionIcon,
      @NonNull TextView secondOptionText, @NonNull FrameLayout secondOptionFrame,
      @NonNull TextView secondOptionHint, @NonNull View thirdDivider,
      @NonNull LinearLayout thirdOption, @NonNull ImageView thirdOptionIcon,
      @NonNull TextView thirdOptionText, @NonNull FrameLayout thirdOptionFrame,
      @NonNull View fourthDivider, @NonNull LinearLayout fourthOption,
      @NonNull ImageView fourthOptionIcon, @NonNull TextView fourthOptionText,
      @NonNull FrameLayout fourthOptionFrame, @NonNull ImageView headerIcon,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout headerInnerLayout,
      @NonNull View headerDivider, @NonNull TextView headerText,
      @NonNull LinearLayout profileLayout, @NonNull ImageView profileImage,
      @NonNull TextView profileName, @NonNull RecyclerView firstList,
      @NonNull View firstListDivider, @NonNull TextView firstListTitle,
      @NonNull LinearLayout firstListLayout, @NonNull TextView firstListEmpty,
      @NonNull RecyclerView secondList, @NonNull FrameLayout secondListFrame,
      @NonNull View secondListDivider, @NonNull TextView secondListTitle,
      @NonNull LinearLayout secondListLayout, @NonNull TextView secondListEmpty,
      @NonNull RecyclerView thirdList, @NonNull FrameLayout thirdListFrame,
      @NonNull ImageView thirdListIcon, @NonNull View fifthDivider,
      @NonNull LinearLayout fifthOption, @NonNull ImageView fifthOptionIcon,
      @NonNull TextView fifthOptionText, @NonNull FrameLayout fifthOptionFrame,
      @NonNull View sixthDivider, @NonNull LinearLayout sixthOption,
      @NonNull ImageView sixthOptionIcon, @NonNull TextView sixthOptionText,
      @NonNull FrameLayout sixthOptionFrame, @NonNull TextView summaryTitle,
      @NonNull ImageView summaryIcon, @NonNull CardView summaryCard,
      @NonNull TextView summaryLabel, @NonNull LinearLayout summaryLayout,
      @NonNull TextView summaryText, @NonNull TextView summarySubtitle,
      @NonNull TextView summaryNote, @NonNull TextView summaryValue,
      @NonNull LinearLayout statusLayout, @NonNull CardView statusCard,
      @NonNull ImageView statusIcon, @NonNull TextView statusText,
      @NonNull View seventhDivider, @NonNull LinearLayout seventhOption,
      @NonNull ImageView seventhOptionIcon, @NonNull TextView seventhOptionText,
      @NonNull FrameLayout seventhOptionFrame, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstDivider = firstDivider;
    this.firstOption = firstOption;
    this.firstOptionIcon = firstOptionIcon;
    this.firstOptionText = firstOptionText;
    this.firstOptionFrame = firstOptionFrame;
    this.secondDivider = secondDivider;
    this.secondOption = secondOption;
    this.secondOptionIcon = secondOptionIcon;
    this.secondOptionText = secondOptionText;
    this.secondOptionFrame = secondOptionFrame;
    this.thirdDivider = thirdDivider;
    this.thirdOption = thirdOption;
    this.thirdOptionIcon = thirdOptionIcon;
    this.thirdOptionText = thirdOptionText;
    this.thirdOptionFrame = thirdOptionFrame;
    this.fourthDivider = fourthDivider;
    // The fourth option row is exposed as sectionFourRow, not as fourthOption.
    this.sectionFourRow = fourthOption;
    this.fourthOptionIcon = fourthOptionIcon;
    this.fourthOptionText = fourthOptionText;
    this.fourthOptionFrame = fourthOptionFrame;
    this.headerLayout = headerLayout;
    this.headerDivider = headerDivider;
    // sectionFiveTitle holds the header's text view, which arrives as the headerText argument.
    this.sectionFiveTitle = headerText;
    this.profileImage = profileImage;
    this.profileName = profileName;
    // The three lists are renamed by section: firstList becomes sectionSixList, secondList becomes
    // sectionSevenList and thirdList becomes sectionEightList, while their frames, titles and
    // dividers keep list-based names.
    this.sectionSixList = firstList;
    this.firstListDivider = firstListDivider;
    this.firstListTitle = firstListTitle;
    this.firstListLayout = firstListLayout;
    this.sectionSevenList = secondList;
    this.secondListFrame = secondListFrame;
    this.secondListDivider = secondListDivider;
    this.secondListTitle = secondListTitle;
    this.secondListLayout = secondListLayout;
    this.sectionEightList = thirdList;
    this.thirdListFrame = thirdListFrame;
    // From the fifth option on, only each divider and frame are kept; the row layout, icon and
    // text arguments for options five to seven have no field.
    this.fifthDivider = fifthDivider;
    this.fifthOptionFrame = fifthOptionFrame;
    this.sixthDivider = sixthDivider;
    this.sixthOptionFrame = sixthOptionFrame;
    // Section ten is the summary block: its row is the summaryLayout argument and its title is the
    // summaryText argument, while summaryValue keeps its own name.
    this.sectionTenRow = summaryLayout;
    this.sectionTenTitle = summaryText;
    this.summaryValue = summaryValue;
    // Section eleven's row comes from the statusLayout argument.
    this.sectionElevenRow = statusLayout;
    this.statusIcon = statusIcon;
    this.seventhDivider = seventhDivider;
    this.seventhOptionFrame = seventhOptionFrame;
  }

}
