/*
 * Shows a daily report as a table whose Date column and heading row stay fixed while the other
 * cells scroll, built inside a RelativeLayout from four TableLayouts. The constructor turns
 * semicolon-separated day records into row objects and inserts a week summary after every seventh
 * record. It then fills the top-left quadrant with the Date heading, the top-right with the other
 * headings, the bottom-left with one date cell per row and the bottom-right with the remaining
 * cells. Column widths come from measuring each heading against the first data row. Data and
 * heading rows are then rebuilt at the wider of each pair so the columns line up, and the two
 * heading rows are given the same height. Two scroll-view subclasses copy each other's offsets,
 * chosen by their tags, so the body scrolls vertically with the date column and horizontally with
 * the headings.
 */
package com.belbevia.cf_android_mysql;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class Supervisor_Report_DailyEntry_2 extends RelativeLayout {
    /**
     * TopLeftTable holds only the Date heading, TopRightTable the other 24 headings,
     * BottomLeftTable one date cell per row and BottomRightTable the other 24 cells per row.
     */
    TableLayout TopLeftTable,TopRightTable,BottomLeftTable,BottomRightTable;
    /**
     * VSV_BottomRightTable wraps HSV_BottomRightTable, so the body can scroll both ways, while the
     * date column scrolls only vertically and the headings only horizontally.
     */
    ScrollView VSV_BottomLeftTable,VSV_BottomRightTable;
    HorizontalScrollView HSV_TopRightTable,HSV_BottomRightTable;
    Context context;

    /**
     * There are 25 headings: index 0 goes to the fixed top-left cell and the rest fill one
     * top-right column each. Row objects are built with their arguments in this same order.
     */
    String[] headers= {" Date ", " Supervisor ", " Age ", " Opening \n Birds ", " Daily \n Mortality ", " Cum.\n Mort ", " Sold \n Birds "," Sold \n   weight" ," Closing \n Birds ",
            " Cum\n Mort(%) ", " Min Feed\n Intake ", " Std Body Wt.\n (in gm) ", " Act Body Wt.\n (in gm)"," Mort(%) "," Feeder\n Feed ","  Weak \n Birds "," Weak Birds\n Weight ",
            " Feed Opening \n (Bags) ", " Feed Received \n (Bags)", " Daily \nConsumption \n (Bags)", " Feed Out ", " Cumulative \n Consumption \n (Bags) ", " Feed Closing \n (Bags) ",
            "  Std  FCR  ", "  Act  FCR  "};

    /**
     * CellsWidth holds one pixel width per heading. It is all zero until get_Heading_Width fills
     * it, so the first heading build uses zero widths, which the measure(0,0) calls ignore.
     */
    int[] CellsWidth = new int[headers.length];
    /**
     * DataWidth[k] is the width of top-right column k, which shows headers[k+1]; it is filled
     * before the second data pass reads it.
     */
    int[] DataWidth = new int[headers.length-1];
    List<Supervisor_Report_DailyEntry_3> sampleObjects;
    NumberFormat numberFormat = new DecimalFormat("#0");

    /**
     * The calls run in a set order. Ids come before addComponentToMainLayout reads them into
     * layout rules, and tags come before any scroll callback. Headings are built before data
     * because the data pass reads TopRightTable's row. Widths are measured last because they need
     * the data rows. An empty list leaves only the headings.
     */
    public Supervisor_Report_DailyEntry_2(Context context,List<String> list) {
        super(context);
        this.context=context;
        initComponents();
        setComponentsId();
        setScrollViewAndHorizontalScrollViewTag();

        HSV_TopRightTable.addView(TopRightTable);
        HSV_BottomRightTable.addView(BottomRightTable);
        VSV_BottomLeftTable.addView(BottomLeftTable);
        VSV_BottomRightTable.addView(HSV_BottomRightTable);
        addComponentToMainLayout();
        setVerticalFadingEdgeEnabled(false);
        add_Top_Left_Table();
        add_Top_Right_Table();
        add_Bottom_Left_Right_Table(list);
        get_Heading_Width();

    }
    private void initComponents() {
        TopLeftTable = new TableLayout(context);
        TopRightTable = new TableLayout(context);
        BottomLeftTable = new TableLayout(context);
        BottomRightTable = new TableLayout(context);

        HSV_TopRightTable = new MyHorizontalScrollView(context);
        HSV_BottomRightTable = new MyHorizontalScrollView(context);
        VSV_BottomLeftTable = new MyScrollView(context);
        VSV_BottomRightTable = new MyScrollView(context);
    }

    /**
     * addComponentToMainLayout copies these ids into RIGHT_OF and BELOW rules, so they must be set
     * first. Views that no rule refers to get no id.
     */
    private void setComponentsId() {
        TopLeftTable.setId(1);
        HSV_TopRightTable.setId(2);
        VSV_BottomLeftTable.setId(3);
        VSV_BottomRightTable.setId(4);

    }

    /**
     * The scroll subclasses read these tags to tell which side moved. A scroll view reaching
     * onScrollChanged without a tag would throw a NullPointerException.
     */
    private void setScrollViewAndHorizontalScrollViewTag() {
        HSV_TopRightTable.setTag("horizontal scroll view b");
        HSV_BottomRightTable.setTag("horizontal scroll view d");
        VSV_BottomLeftTable.setTag("scroll view c");
        VSV_BottomRightTable.setTag("scroll view d");
    }
    /**
     * Each record has 25 fields in a fixed input order that differs from the heading order: feed
     * closing comes before cumulative consumption, actual FCR before standard FCR, and sold weight
     * comes last. The constructor call reorders them. The counters run across all strings, so a
     * week can span two list entries.
     */
    List<Supervisor_Report_DailyEntry_3> sampleObjects(List<String> list)  {
        List<Supervisor_Report_DailyEntry_3> sampleObjects = new ArrayList<>();
        // Between summaries, sold and mortality hold the previous week's totals, and day counts
        // every record seen so far.
        int Total_sold_birds=0,Total_daily_mortality=0,mortality=0,sold=0,day=0;
        float weight=0;


        DecimalFormat cum_mort_per_format = new DecimalFormat("#0.00");
        DecimalFormat mort_per = new DecimalFormat("#0.000");
        for(int i=0;i<list.size();i++) {

            // StringTokenizer skips empty fields, so ";;" merges and shifts every later field. A
            // string with a tail of fewer than 25 fields throws NoSuchElementException, while 50
            // fields yield two records.
            StringTokenizer tokenizer = new StringTokenizer(list.get(i), ";");
            while (tokenizer.hasMoreElements()) {
                String date = tokenizer.nextElement().toString();
                String sup_code = tokenizer.nextElement().toString();
                String age = tokenizer.nextElement().toString();
                String opening_birds = tokenizer.nextElement().toString();
                String daily_mort = tokenizer.nextElement().toString();
                String cum_mort = tokenizer.nextElement().toString();
                String sold_birds = tokenizer.nextElement().toString();
                String closing_birds = tokenizer.nextElement().toString();
                String cum_mort_per = tokenizer.nextElement().toString();
                String min_feed_intake = tokenizer.nextElement().toString();
                String daliy_wt_birds = tokenizer.nextElement().toString();
                String std_wt_birds = tokenizer.nextElement().toString();
                String daily_mort_per = tokenizer.nextElement().toString();
                String feeder_feed = tokenizer.nextElement().toString();
                String weak_birds = tokenizer.nextElement().toString();
                String weak_birds_wt = tokenizer.nextElement().toString();
                String opening_feed_bags = tokenizer.nextElement().toString();
                String feed_rec = tokenizer.nextElement().toString();
                String daily_feed_cnsum = tokenizer.nextElement().toString();
                String feed_out = tokenizer.nextElement().toString();
                String feed_closing = tokenizer.nextElement().toString();
                String daily_feed_cumm = tokenizer.nextElement().toString();
                String fcr = tokenizer.nextElement().toString();
                String std_fcr = tokenizer.nextElement().toString();
                String sold_weight = tokenizer.nextElement().toString();

                // A non-integer count such as "3.0" throws NumberFormatException, which escapes
                // the constructor.
                Total_sold_birds = Total_sold_birds +Integer.parseInt(sold_birds);
                Total_daily_mortality = Total_daily_mortality + Integer.parseInt(daily_mort);
                // weight sums the week's daily consumption and is reset after each week row.
                weight = weight + Float.parseFloat(daily_feed_cnsum);
                // parsed only so that malformed rows fail here
                Double.parseDouble(feed_out);
                // feed_rec must also parse as an int, so "2.5" throws here even though it would
                // pass the double parse below.
                Integer.parseInt(feed_rec);
                Double.parseDouble(daily_mort_per);
                Double.parseDouble(sold_weight);
                Integer.parseInt(sold_birds);
                Double.parseDouble(feed_rec);

                // Arguments follow the headers order, so a date goes under Date, sold weight under
                // Sold weight, and so on.
                sampleObjects.add(new Supervisor_Report_DailyEntry_3(
                        date, sup_code, age, opening_birds, daily_mort, cum_mort, sold_birds, sold_weight,
                        closing_birds, cum_mort_per, min_feed_intake, std_wt_birds
                        , daliy_wt_birds, daily_mort_per, feeder_feed, weak_birds, weak_birds_wt
                        , opening_feed_bags, feed_rec, daily_feed_cnsum, feed_out, daily_feed_cumm, feed_closing
                        , std_fcr, fcr));

                // after every 7th day add a week summary row
                if ((++day)%7==0){
                    // Subtracting the previous week's total leaves this week's sum. With 10 birds
                    // sold daily, week one gives 70 - 0 = 70 and the total is reset to 70; week
                    // two reaches 70 + 70 = 140, and 140 - 70 = 70.
                    sold=Total_sold_birds-sold;
                    // The summary takes cumulative mortality and both body weights from the
                    // seventh record, the summed consumption, and "0.0" for both FCRs, leaving the
                    // other cells empty. Trailing records that do not make up a full seven get no
                    // summary.
                    mortality=Total_daily_mortality-mortality;
                    // Division binds tighter than concatenation, so day = 7 gives "Week1". The empty
                    // second argument is the marker BR_TableRow checks for week rows.
                    sampleObjects.add(new Supervisor_Report_DailyEntry_3("Week"+day/7, "", "", "", mortality+"",cum_mort, sold+"", "",
                            "", "", "", std_wt_birds, daliy_wt_birds ,"" , "",
                            "", "" , "", "", new DecimalFormat("#0.##").format(weight)
                            , "", "", "", 0.0f+""
                            , 0.0f+""));
                    // Resetting the running totals to this week's sums is what makes the next
                    // subtraction give only next week's figure; weight restarts at zero for the
                    // same reason.
                    Total_sold_birds = sold;
                    Total_daily_mortality = mortality;
                    weight = 0;
                }
            }
        }

        // Returns the day rows with the summaries interleaved in order; an empty list gives an
        // empty result.
        return sampleObjects;
    }

    private void addComponentToMainLayout() {
        // Add Top Right Component to Main Layout
        RelativeLayout.LayoutParams HSV_TopRightTableParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Places the heading strip to the right of the Date heading, sharing its top edge.
        HSV_TopRightTableParam.addRule(RIGHT_OF,TopLeftTable.getId());
        // Add Bottom Left Conponent to Main Layout
        RelativeLayout.LayoutParams VSV_BottomLeftTableParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Places the date column under the Date heading. Its rows line up with the body rows only
        // when both heading rows have the same height, which get_Heading_Height enforces.
        VSV_BottomLeftTableParam.addRule(BELOW, TopLeftTable.getId());
        // Add bottom right layot to main layout.
        RelativeLayout.LayoutParams VSV_BottomRightTableParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        VSV_BottomRightTableParam.addRule(RIGHT_OF, VSV_BottomLeftTable.getId());
        // The body needs both rules so it sits right of the date column and below the headings.
        VSV_BottomRightTableParam.addRule(BELOW, HSV_TopRightTable.getId());
        //adding component to main tel layout.
        addView(TopLeftTable);
        addView(HSV_TopRightTable,HSV_TopRightTableParam);
        addView(VSV_BottomLeftTable,VSV_BottomLeftTableParam);
        addView(VSV_BottomRightTable,VSV_BottomRightTableParam);
    }

    private void add_Top_Left_Table() {
        // Clearing first means the rebuild in get_Heading_Width replaces the heading row instead
        // of appending a second one.
        TopLeftTable.removeAllViews();
        TopLeftTable.addView(TL_TableRow());
    }
    private void add_Top_Right_Table() {
        TopRightTable.removeAllViews();
        TopRightTable.addView(TR_TableRow());
    }
    /**
     * The Date heading's width is CellsWidth[0]. That is zero on the first build, WRAP_CONTENT
     * when there is no data, and the measured date-cell width after get_Heading_Width.
     */
    TableRow TL_TableRow() {
        TableRow.LayoutParams cellParam = new TableRow.LayoutParams(
                CellsWidth[0],//table width
                TableRow.LayoutParams.MATCH_PARENT //table height
        );
        cellParam.setMargins(1, 0, 0, 0); //cells space
        TableRow row = new TableRow(context);
        //DATE text value setting in Heading date column...
        TextView TVheader = tableHeadingTextView(headers[0]);
         TVheader.setBackgroundResource(R.drawable.gradient_1);
        TVheader.setLayoutParams(cellParam);
        row.addView(TVheader);
        return  row;
    }



    /**
     * Heading i+1 goes in top-right cell i with width CellsWidth[i+1], giving 24 cells.
     */
    TableRow TR_TableRow() {
        TableRow row = new TableRow(context);
        TableRow.LayoutParams cellParam;
        TextView TVheader;
        for (int i = 0; i <  headers.length-1; i++) {
            // modify cellParam property
            cellParam = new TableRow.LayoutParams(
                    CellsWidth[i+1], // table width
                    TableRow.LayoutParams.MATCH_PARENT // table height
            );
            cellParam.setMargins(1, 0, 0, 0); // cells space
            TVheader = tableHeadingTextView(headers[i+1]);
            TVheader.setBackgroundResource(R.drawable.gradient_1);
            TVheader.setLayoutParams(cellParam);
            row.addView(TVheader);
        }
        return row;
    }
    TextView tableHeadingTextView(String text) {
        TextView TVheader = new TextView(context);
        TVheader.setText(text);
        TVheader.setTextColor(Color.WHITE); // table heading text color
        TVheader.setGravity(Gravity.CENTER);
        return TVheader;
    }

    /**
     * Works in two passes. The "Before" rows use natural widths and are only measured. After
     * DataWidth is set, the body is rebuilt as "After" rows with fixed widths. The date rows are
     * built once.
     */
    private void add_Bottom_Left_Right_Table(List<String> list) {
        sampleObjects = sampleObjects(list);
        int i = 0;
        for (Supervisor_Report_DailyEntry_3 dataModelClass : sampleObjects) {
            // Add Datas to bottom left layout. DATE(User_Id) Data for bottom left.
            TableRow Bottom_Left_Row = BL_TableRow(dataModelClass,i);
            // Add Datas to Bottom Right Layout.
            TableRow Bottom_RIght_Row = BR_TableRow(dataModelClass, "Before",i);
            Bottom_Left_Row.setBackgroundColor(Color.TRANSPARENT);
            BottomLeftTable.addView(Bottom_Left_Row);
            BottomRightTable.addView(Bottom_RIght_Row);
            i++;
        }
        // With no rows there is nothing to measure; DataWidth stays zero and the body stays empty.
        if (BottomRightTable.getChildCount() == 0) {
            return;
        }
        // To Measuer Each Cells width for before Vertical Alignmate.
        int cellsCount=((TableRow) TopRightTable.getChildAt(0)).getChildCount();
        for (int j = 0; j < cellsCount ; j++) {
            if (viewWidth(((TableRow) TopRightTable.getChildAt(0)).getChildAt(j)) 
                    > viewWidth(((TableRow) BottomRightTable.getChildAt(0)).getChildAt(j)))
            {
                DataWidth[j] = viewWidth(((TableRow) TopRightTable.getChildAt(0)).getChildAt(j));
            } else {
                DataWidth[j] = viewWidth(((TableRow) BottomRightTable.getChildAt(0)).getChildAt(j));
            }
        }
        // Drops the measuring rows. The date rows stay, since their cells use MATCH_PARENT.
        BottomRightTable.removeAllViews();
        int ii = 0;
        for (Supervisor_Report_DailyEntry_3 dataModelClass : sampleObjects) {
            // Add Header String bottom right layout
            TableRow Bottom_RIght_Row = BR_TableRow(dataModelClass, "After", ii);
            Bottom_RIght_Row.setBackgroundColor(Color.TRANSPARENT);
            BottomRightTable.addView(Bottom_RIght_Row);
            ii++;
        }

    }
    /**
     * clr is the row index and drives the alternating cell backgrounds.
     */
    TableRow BL_TableRow(Supervisor_Report_DailyEntry_3 dataModelClass, int clr) {
        TableRow.LayoutParams cellParam = new TableRow.LayoutParams(
                //table width // table height
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT
        );
        cellParam.setMargins(1, 1, 0,0); // parameters space
        TableRow row = new TableRow(context);
        // to add date values always.
        TextView dateData = tableDataTextView(dataModelClass.header1,clr);
        row.addView(dateData, cellParam);
        return row;
    }

    /**
     * "Before" adds cells with default params; any other logic value uses the DataWidth widths and
     * margins. k stops at the top-right heading count of 24, which matches CellData's length.
     */
    TableRow BR_TableRow(Supervisor_Report_DailyEntry_3 dataModelClass, String logic, int clr) {
        TableRow row = new TableRow(context);
        TextView tableData;
        TableRow.LayoutParams cellParam;

        String[] CellData = new String[]{dataModelClass.header2,dataModelClass.header3,dataModelClass.header4,
                dataModelClass.header5, dataModelClass.header6, dataModelClass.header7, dataModelClass.header8,
                dataModelClass.header9, dataModelClass.header10,dataModelClass.header11, dataModelClass.header12,
                dataModelClass.header13, dataModelClass.header14, dataModelClass.header15, dataModelClass.header16,
                dataModelClass.header17, dataModelClass.header18, dataModelClass.header19, dataModelClass.header20,
                dataModelClass.header21, dataModelClass.header22, dataModelClass.header23, dataModelClass.header24,
                dataModelClass.header25};
        //to manage logic Before or after binding data to cells
        //an empty first cell marks a week summary row
        String datter = CellData[0];
        String week1= "";
        if (datter.equals("")){
            week1 = "Week";
        }
        //cell binding process
        for ( int k = 0; k < ((TableRow) TopRightTable.getChildAt(0)).getChildCount() ; k++) {
            if (logic.equals("Before")) {
                tableData = tableDataTextView(CellData[k],clr);
                row.addView(tableData);
            } else {
                int binded_cell_width = DataWidth[k]; // binded_cell = bottom right binded cell
                cellParam = new TableRow.LayoutParams(
                        //table width
                        binded_cell_width,
                        //table height
                        TableRow.LayoutParams.MATCH_PARENT
                );
                cellParam.setMargins(1, 1, 0, 0);
                tableData = tableDataTextView(CellData[k],clr);
                // In the fixed-width pass every cell of a week row gets the week background, not
                // only cells whose text contains "Week".
                if (week1.equals("Week")){
                    tableData.setBackgroundResource(R.drawable.week);
                }
                row.addView(tableData, cellParam);
            }
        }
        return row;
    }

    /**
     * Even row indexes get a white background and odd ones item_table1. Any text containing
     * "Week", such as the "Week1" date label, gets the week background whatever the index.
     */
    TextView tableDataTextView(String text, int clr) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.DKGRAY); // table data text color
        tv.setGravity(Gravity.CENTER); // table data text align
        if (clr%2==0 && text.contains("Week") == false) {
            tv.setBackgroundColor(Color.WHITE);
        } else if(text.contains("Week") == false){
            tv.setBackgroundResource(R.drawable.item_table1);
        } else{
            tv.setBackgroundResource(R.drawable.week);
        }
        return tv;
    }

    /**
     * Grows the shorter heading row to the taller one's height. On a tie the right row is passed
     * its own height, which changes nothing in size.
     */
    void get_Heading_Height() {
        TableRow row_left = (TableRow) TopLeftTable.getChildAt(0);
        TableRow row_right = (TableRow) TopRightTable.getChildAt(0);
        int height_left = viewHeight(row_left);
        int height_right = viewHeight(row_right);
        matchLayoutHeight(height_left >= height_right ? row_right : row_left,
                height_left <= height_right ? height_right : height_left);
    }
    /**
     * Index 0 uses the first date cell's width alone. Index n ≥ 1 uses the larger of heading n-1
     * and the first body row's cell n-1. With data this gives 1 + 24 = 25 entries, one per
     * CellsWidth slot.
     */
    void get_Heading_Width() {
        if (BottomRightTable.getChildCount() == 0) {
            // With no data rows the headings keep their natural widths.
            Arrays.fill(CellsWidth, TableRow.LayoutParams.WRAP_CONTENT);
        }
        int TL_cellsCount = BottomLeftTable.getChildCount() == 0 ? 0 : ((TableRow) BottomLeftTable.getChildAt(0)).getChildCount();
        int TR_cellsCount = BottomRightTable.getChildCount() == 0 ? 0 : ((TableRow) BottomRightTable.getChildAt(0)).getChildCount();
        for (int index = 0; index < TL_cellsCount + TR_cellsCount; index++) {
            if (index == 0) {
                CellsWidth[index] = viewWidth(((TableRow) BottomLeftTable.getChildAt(0)).getChildAt(index));
            } else {
                if (viewWidth(((TableRow) TopRightTable.getChildAt(0))
                        .getChildAt(index - 1)) > viewWidth(((TableRow) BottomRightTable.getChildAt(0)).getChildAt(index - 1))) {

                    CellsWidth[index] = viewWidth(((TableRow) TopRightTable.getChildAt(0)).getChildAt(index - 1));
                } else {
                    CellsWidth[index] = viewWidth(((TableRow) BottomRightTable.getChildAt(0)).getChildAt(index - 1));
                }
            }
        }
        // Rebuilds both heading rows with the new widths, and only then matches their heights,
        // since the height depends on those rows.
        add_Top_Left_Table();
        add_Top_Right_Table();
        get_Heading_Height();
    }

    /**
     * Pairs date row i with body row i; both tables gain one row per row object, so the counts
     * agree.
     */
    void get_Body_Height() {
        int rowsCount = BottomLeftTable.getChildCount();
        for (int index = 0; index < rowsCount; index++) {
            TableRow row_left = (TableRow) BottomLeftTable.getChildAt(index);
            TableRow row_right = (TableRow) BottomRightTable.getChildAt(index);
            //measure height
            int height_left = viewHeight(row_left);
            int height_right = viewHeight(row_right);
            //change height
            matchLayoutHeight(height_left >= height_right ? row_right : row_left,
                    height_left <= height_right ? height_right : height_left);
        }
    }

    /**
     * A TableRow is as tall as its tallest cell, so setting one cell is enough. A one-cell row is
     * the Date heading. Otherwise the first cell that is not the tallest is resized, and its
     * margins are taken out: a target of 80 with top margin 1 gives 79.
     */
    private void matchLayoutHeight(TableRow tableRow, int height) {
        int cellCount = tableRow.getChildCount();
        int cellCount2 = tableRow.getChildCount();
        if(cellCount2 == 1){ // for matching heading
            TableRow.LayoutParams params = (TableRow.LayoutParams) tableRow.getChildAt(0).getLayoutParams();
            params.height = height - (params.bottomMargin + params.topMargin);
        }else { // for matching body
            for (int i = 0; i < cellCount; i++) {
                TableRow.LayoutParams params = (TableRow.LayoutParams) tableRow.getChildAt(i).getLayoutParams();
                if(!isTheHeighestLayout(tableRow,i)){
                    params.height = height - (params.bottomMargin + params.topMargin);
                    return;
                }
            }
        }
    }

    /**
     * Returns true only for the first cell with the greatest height, since ties keep the lower
     * index. If every cell measures 0, no index matches.
     */
    private boolean isTheHeighestLayout(TableRow tableRow, int index) {
        boolean result = false;
        int cellCount = tableRow.getChildCount();
        int layoutIndex = -1;
        int height = 0;
        for (int i = 0; i < cellCount; i++) {
            View cellHolder = tableRow.getChildAt(i);
            int cellHeight = viewHeight(cellHolder);
            if (height < cellHeight) {
                layoutIndex = i;
                height = cellHeight;
            }
        }
        if (layoutIndex == index)
            result = true;
        return result;
    }

    /**
     * measure(0,0) passes an UNSPECIFIED spec, so the result is the view's natural size,
     * unaffected by any fixed LayoutParams width.
     */
    private int viewHeight(final View view) {
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    private int viewWidth(final View view) {
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }
    /**
     * Scrolling one vertical view moves the other to the same y. scrollTo on an unchanged position
     * fires no callback, so the mirroring stops after one echo.
     */
    class MyScrollView extends ScrollView {
        public MyScrollView(Context context) {
            super(context);
        }
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // "scroll view c" is the date column, so its offset goes to the body, and the body's
            // offset goes back to the date column.
            if (((String) this.getTag()).equalsIgnoreCase("scroll view c")) {
                VSV_BottomRightTable.scrollTo(0, t);
            } else {
                VSV_BottomLeftTable.scrollTo(0, t);
            }
        }
    }
    /**
     * Keeps the headings and the body's inner horizontal view at the same x; y is always passed as
     * 0.
     */
    class MyHorizontalScrollView extends HorizontalScrollView {
        public MyHorizontalScrollView(Context context) {
            super(context);
        }
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // "horizontal scroll view b" is the heading strip, which drives the body; any other
            // tag drives the heading strip.
            if (((String) this.getTag()).equalsIgnoreCase("horizontal scroll view b")) {
                HSV_BottomRightTable.scrollTo(l, 0);
            } else {
                HSV_TopRightTable.scrollTo(l, 0);
            }
        }
    }


}
