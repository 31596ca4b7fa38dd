/*
 * Shows a list for choosing a node. The first entry is a single "Super Fast Server" group that
 * selects the default node directly. The other entries are one group per country, holding that
 * country's nodes, and only one of them can be expanded at a time. Choosing a node stores it in
 * NodeManager.currentNode, sends a connect or disconnect event depending on the connection state,
 * and closes the screen. Back, including the title-bar button, shows a loaded interstitial first.
 */
package org.renlelio.wifi.func

import ad.model.GroupItemModel
import ad.model.NodeItemModel
import app.ad.CachedAd
import app.ad.LoadCallback
import admanager.AdManager
import base.BaseActivity
import com.hjq.bar.TitleBar
import com.openingwifi.networkshield.R
import app.databinding.RecyclerBindingBase
import com.drake.channel.sendEvent
import helper.ImageFilterHelper
import java.lang.reflect.Modifier
import recycler.linear
import recycler.setup
import com.hjq.bar.OnTitleBarListener
import app.wifi.util.ViewGradientAnimator
import app.wifi.util.getDrawable as drawableOf

class VpnActivity : BaseActivity<RecyclerBindingBase>(R.layout.activity_vpn) {
    private var interstitialAd: CachedAd? = null

    override fun initViews() {
        super.initViews()
        val binding = requireBinding()
        ViewGradientAnimator.applyPrimaryGradient(binding.root)
        ImageFilterHelper.fitTitleBar(binding.titleBar)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) { onBackPressed(); }
        })
        binding.recyclerView.linear().setup {
            // Interface types are registered through addInterfaceType; concrete classes go
            // straight into the type-to-layout map.
            if (Modifier.isInterface(GroupItemModel::class.java.modifiers)) {
                addInterfaceType(GroupItemModel::class.java) { R.layout.item_node_group }
            } else {
                getTypeLayouts()[GroupItemModel::class.java] = { R.layout.item_node_group }
            }
            if (Modifier.isInterface(NodeItemModel::class.java.modifiers)) {
                addInterfaceType(NodeItemModel::class.java) { R.layout.item_node }
            } else {
                getTypeLayouts()[NodeItemModel::class.java] = { R.layout.item_node }
            }
            setSingleExpand(true)
            onFastClick(R.id.item) {
                // 点击组项：第一项直接选中超高速节点
                val position = getModelPosition()
                // Position 0 is always the Super Fast group, since buildNodeList adds it first.
                if (position == 0) {
                    selectNode(NodeInfo.default)
                } else {
                    // 其他组项，展开/折叠子项
                    toggleExpand()
                }
            }
            onClick(R.id.item_child) {
                // 点击子项：选中该节点
                val nodeModel = getModel() as NodeItemModel
                // The nodeInfo held by the child model becomes the new selection.
                selectNode(nodeModel.nodeInfo)
            }
        }.setModels(buildNodeList())

        AdManager.placement("opwi_arw").loader().observe(this).setData(object : LoadCallback {
            override fun onLoaded(ad: CachedAd, code: Int) {
                interstitialAd = ad
            }
        })
    }

    /**
     * If the chosen node matches the current one and is connected, nothing changes. If not
     * connected, a connect event is sent. If connected to another node, a disconnect event
     * carrying the new node is sent. In each of the last two cases the screen closes.
     */
    private fun selectNode(newNode: NodeInfo) {
        val isConnected = NodeManager.getConnectionState() == ConnectionState.CONNECTED
        if (newNode.matches(NodeManager.currentNode) && isConnected) {
            // 点击当前节点且已连接，直接返回
            return
        }
        NodeManager.currentNode = newNode
        if (!isConnected) {
            sendEvent(newNode, "tag_change_node_connect")
        } else {
            sendEvent(newNode, "tag_change_node_disconnect")
        }
        finish()
    }

    /**
     * 构建节点列表数据
     */
    private fun buildNodeList(): List<Any> {
        val models = mutableListOf<Any>()
        // 添加组项：超高速
        val superFastGroup = GroupItemModel(drawableOf(NodeManager.getNodeFlag(NodeInfo.default)), "Super Fast Server")
        models.add(superFastGroup)

        // 准备国家分组
        val countryMap = HashMap<String, MutableList<NodeItemModel>>()
        val currentNode = NodeManager.currentNode

        // 遍历节点列表，按国家分组
        for (node in NodeManager.getNodeList()) {
            val countryName = node.country
            val nodeItem = NodeItemModel(node.city, node, false)
            val isSelected = node.matches(currentNode)
            nodeItem.isHighlighted = isSelected
            countryMap.getOrPut(countryName) { mutableListOf() }.add(nodeItem)
        }

        // 创建国家分组并添加到模型列表
        for ((key, value) in countryMap) {
            // 设置每组的最后一个子项
            if (value.isNotEmpty()) value.last().setLast(true)

            // The group's icon is that country's flag.
            val countryGroup = GroupItemModel (drawableOf(NodeManager.getCountryFlag(key)), key)
            countryGroup.setChildren(value)
            models.add(countryGroup)
        }

        return models
    }

    override fun onBackPressed() {
        // With a loaded interstitial, back shows it and finishes from its callback; otherwise
        // default back handling runs.
        interstitialAd?.let { ad ->
            AdManager.placement("opwi_arw").presenter().setAdData(ad).setCallback {
                finish()
            }.observe(this).setData(this)
        } ?: run {
            super.onBackPressed()
        }
    }
}
