/*
 * Builds a fixed list of dialing codes for a sticky-header ListView that has a fast-scroll section
 * index. The constructor builds the list, then the section start positions, then the section
 * letters, in that order, because each step reads the one before it. The first four entries are
 * added by hand with English names starting with "ZH" and form a common-areas section. The rest
 * are parsed from a JSON constant and grouped by the first letter of their English name. Tapping a
 * row passes its area code string to the registered listener.
 */
package com.valbetor.userserver.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valbetor.userserver.R;
import com.valbetor.userserver.data.CountryAreacodeConstant;
import com.valbetor.userserver.vo.CountryAreacodeVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AreaCodeAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private Context mContext;
    private LayoutInflater mInflater;
    private int[] mSectionIndices;
    private String[] mSectionLetters;
    /**
     * The first four positions are always the hand-added entries, and parsed entries start at
     * index 4.
     */
    private List<CountryAreacodeVo> codes;

    public AreaCodeAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.codes = getData();
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * 获取数据
     *
     * @return 区号数据列表
     */
    private List<CountryAreacodeVo> getData() {
        List<CountryAreacodeVo> list = new ArrayList<>();

        // 手动添加：中国大陆、中国台湾、中国香港、中国澳门四个项
        CountryAreacodeVo china = new CountryAreacodeVo();
        china.setCnName(mContext.getResources().getString(R.string.user_zh_mainland));
        china.setEnName("ZHChinese");
        china.setAreaCode("86");
        CountryAreacodeVo hongkong = new CountryAreacodeVo();
        hongkong.setCnName(mContext.getResources().getString(R.string.user_zh_hongkong));
        hongkong.setEnName("ZHHongKong");
        hongkong.setAreaCode("852");
        CountryAreacodeVo macao = new CountryAreacodeVo();
        macao.setCnName(mContext.getResources().getString(R.string.user_zh_macao));
        macao.setEnName("ZHMacao");
        macao.setAreaCode("853");
        CountryAreacodeVo taiwan = new CountryAreacodeVo();
        taiwan.setCnName(mContext.getResources().getString(R.string.user_zh_taiwan));
        taiwan.setEnName("ZHTaiWai");
        taiwan.setAreaCode("886");
        list.add(china);
        list.add(hongkong);
        list.add(macao);
        list.add(taiwan);

        try {
            // If parsing fails partway, the entries read so far stay in the list and the exception
            // is only printed.
            JSONObject jsonObject = new JSONObject(CountryAreacodeConstant.COUNTRIES);
            JSONArray jsonArray = jsonObject.getJSONArray("AreaCode");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                CountryAreacodeVo vo = new CountryAreacodeVo();
                vo.setCnName(data.getString("CNName"));
                vo.setEnName(data.getString("ENName"));
                vo.setAreaCode(data.getString("Code"));
                // At each step the list already holds i + 4 items, so this inserts at the end and
                // keeps the JSON order.
                list.add(i + 4, vo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取索引位置列表
     *
     * @return 索引位置列表
     */
    private int[] getSectionIndices() {
        // Needs at least one parsed JSON entry, because it reads index 4. Positions 0 and 4 always
        // start sections, and a new section starts wherever the first letter changes. Example:
        // "Albania", "Angola", "Belgium" at 4, 5, 6 give [0, 4, 6].
        ArrayList<Integer> sectionIndices = new ArrayList<>();
        String lastFirstChar = codes.get(4).getEnName().charAt(0) + "";
        sectionIndices.add(0);
        sectionIndices.add(4);
        // The loop starts at 4, where the letter equals lastFirstChar, so 4 is not added twice. A
        // letter that reappears later without being adjacent would open another section.
        for (int i = 4; i < codes.size(); i++) {
            String enName = codes.get(i).getEnName();
            if (enName.charAt(0) != lastFirstChar.charAt(0)) {
                lastFirstChar = enName.charAt(0) + "";
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * 获取索引字母列表
     *
     * @return 索引字母列表
     */
    private String[] getSectionLetters() {
        String[] letters = new String[mSectionIndices.length];
        // The common section is labelled "ZH". Every other label is the first letter at its start
        // position, so [0, 4, 6] above gives ["ZH", "A", "B"].
        letters[0] = "ZH";
        for (int i = 1; i < mSectionIndices.length; i++) {
            letters[i] = codes.get(mSectionIndices[i]).getEnName().charAt(0) + "";
        }
        return letters;
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Header ids are the character code of the first letter; for example, 'A' gives 65. All
        // four common entries share the id of 'Z'.
        return codes.get(position).getEnName().subSequence(0, 1).charAt(0);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.user_areacode_list_header_layout, parent, false);
            holder.headerView = (TextView) convertView.findViewById(R.id.country_areacode_list_txt_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // English names must be at least two characters long. String.subSequence returns a String,
        // so equals compares the text against "ZH".
        CharSequence header = codes.get(position).getEnName().subSequence(0, 2);
        if (header.equals("ZH")) {
            holder.headerView.setText(R.string.user_common_areas);
        } else {
            holder.headerView.setText(header.subSequence(0, 1));
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range section indexes are clamped. With [0, 4, 6], section 5 becomes 2 and
        // returns position 6.
        if (mSectionIndices.length == 0) {
            return 0;
        }
        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mSectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start that lies beyond position. With [0, 4, 6],
        // position 5 stops at index 2 and returns 1. Positions at or past the last start return
        // the last section.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.user_areacode_list_item_layout, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.country_areacode_item_txt_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.country_areacode_item_txt_code);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.country_areacode_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CountryAreacodeVo areaCodeVo = codes.get(position);
        holder.nameView.setText(areaCodeVo.getCnName());
        // Captured per row so that the click reports this row's code. The listener is read at
        // click time, so it may be registered after the views are built.
        final String areaCode = areaCodeVo.getAreaCode();
        holder.codeView.setText("+" + areaCode);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(areaCode);
                }
            }
        });
        return convertView;
    }

    class HeaderViewHolder {
        TextView headerView;
    }

    class ViewHolder {
        TextView nameView, codeView;
        RelativeLayout itemLayout;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String msg);
    }
}
