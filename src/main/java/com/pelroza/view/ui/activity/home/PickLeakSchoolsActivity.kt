/*
 * Shows a single list of schools loaded from assets, with no tabs, filtering or selection state.
 * initData attaches a linear layout manager and the adapter, then feeds the adapter the loaded
 * data once.
 */
package com.pelroza.view.ui.activity.home

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.common.utils.AssetJsonLoader
import com.pelroza.view.databinding.ActivityPickLeakSchoolsBinding
import com.pelroza.view.ui.adapter.PickLeakSchoolAdapter

class PickLeakSchoolsActivity : BaseActivity<ActivityPickLeakSchoolsBinding, BaseViewModel>() {

    private val adapter = PickLeakSchoolAdapter()

    override fun getViewBinding(): ActivityPickLeakSchoolsBinding {
        return ActivityPickLeakSchoolsBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initData() {
        super.initData()
        binding.pickLeakList.layoutManager = LinearLayoutManager(this)
        binding.pickLeakList.adapter = adapter
        // The asset list is loaded on the main thread during initData and handed to the adapter in
        // one call.
        adapter.setData(AssetJsonLoader.loadPickLeakSchools(this))
        binding.toolbarBack.setOnClickListener { finish() }
    }
}
