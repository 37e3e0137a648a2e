/*
 * Adapts a list of CompanyInfo to list rows. For each position getView inflates the row layout,
 * finds three text views and fills them with the company name, a comma-joined address and the
 * telephone number.
 */
package com.RC.RadicalCourier;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CompanyList extends ArrayAdapter<CompanyInfo> {
    private Activity context;

    public CompanyList(Activity context,  List<CompanyInfo> companylist){
        super(context, R.layout.list_layout_myjobs, companylist);
        this.context = context;
        // The same list is passed to ArrayAdapter, so the count the adapter reports and the items
        // getView reads come from one list.
        this.companylist = companylist;
    }

    private List<CompanyInfo> companylist;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        // A new row is inflated on each call; convertView is not reused.
        View listViewItem = inflater.inflate(R.layout.list_layout_myjobs, null, true);
        TextView textViewName = listViewItem.findViewById(R.id.txt_company_name);
        TextView textViewAddress = listViewItem.findViewById(R.id.txt_company_address);
        TextView textViewTel = listViewItem.findViewById(R.id.txt_company_tel);

        CompanyInfo company = companylist.get(position);
        textViewName.setText(company.getCompanyName());
        // A null address part prints as "null", e.g. add3 null gives "1 High St, Town, null".
        textViewAddress.setText(company.getAdd1() + ", " + company.getAdd2() + ", " + company.getAdd3());
        textViewTel.setText(company.getTel());

        return listViewItem;
    }
}
