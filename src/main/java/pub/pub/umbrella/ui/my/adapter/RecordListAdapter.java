/*
 * Shows a list of past trips as ListView rows, one Travel per row, filled from the list handed to
 * the constructor. Each row is built from item_lv_record the first time and then reused, with its
 * seven TextViews kept in a ViewHolder stored as the row's tag. getView fills in borrow and return
 * times through TimeUtil.getDate, the two lock numbers, the cost with a 元 suffix, the umbrella
 * number and a duration worked out from seconds.
 */
package pub.pub.umbrella.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pub.pub.umbrella.R;
import pub.pub.umbrella.bean.Travel;
import pub.pub.umbrella.util.TimeUtil;

public class RecordListAdapter extends BaseAdapter {

    private List<Travel> list;
    private Context mContext;
    public RecordListAdapter(Context context,List<Travel> list){
        mContext=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so the ListView never calls getItem or getView
        // with a null list.
        return list!=null&&list.size()>0?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Android passes a recycled row in view; only when it is null is a row inflated and its
        // holder attached with setTag, so reused rows skip findViewById.
        ViewHolder holder=null;
        if(view==null){
            holder=new ViewHolder();
            view=LayoutInflater.from(mContext).inflate(R.layout.item_lv_record,viewGroup,false);
            holder.tvBorrowTime=(TextView)view.findViewById(R.id.tv_borrow_time);
            holder.tvReturnTime=(TextView)view.findViewById(R.id.tv_return_time);
            holder.tvBorrowNumber=(TextView)view.findViewById(R.id.tv_borrow_number);
            holder.tvReturnNumber=(TextView)view.findViewById(R.id.tv_return_number);
            holder.tvDuration=(TextView)view.findViewById(R.id.tv_duration);
            holder.tvCost=(TextView)view.findViewById(R.id.tv_cost);
            holder.tvGoodsNum=(TextView)view.findViewById(R.id.tv_goods_num);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        Travel t=list.get(position);
        holder.tvBorrowTime.setText(TimeUtil.getDate(t.getBorrowTimeStamp()));
        holder.tvReturnTime.setText(TimeUtil.getDate(t.getReturnTimeStamp()));

        holder.tvBorrowNumber.setText(t.getBorrowLockNo());
        holder.tvReturnNumber.setText(t.getReturnLockNo());

        holder.tvCost.setText(t.getCost()+"元");
        // The duration is taken as seconds: under 60 it shows seconds, under 3600 whole minutes
        // with the rest dropped (150 gives 2分), otherwise hours plus leftover minutes (3725 gives
        // 1 hour, then (3725-3600)/60 = 2 minutes).
        int costTime=t.getDuration();
        if(costTime<60){
            holder.tvDuration.setText("骑行时间："+costTime+"秒");
        }else if(costTime>=60&&costTime<3600) {
            holder.tvDuration.setText("骑行时间："+costTime/60+"分");
        }else{
            int hour=costTime/(60*60);
            int minute=(costTime-hour*60*60)/60;
            holder.tvDuration.setText("骑行时间："+hour+"小时"+minute+"分");
        }
        holder.tvGoodsNum.setText("伞号："+t.getGoodsNo());


        return view;
    }

    class ViewHolder {
        TextView tvBorrowTime, tvReturnTime;
        TextView tvBorrowNumber, tvReturnNumber, tvDuration, tvCost,tvGoodsNum;
    }
}
