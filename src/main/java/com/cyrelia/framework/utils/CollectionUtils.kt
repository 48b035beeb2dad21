package com.cyrelia.framework.utils

/**
 *
 * 可变列表去重操作
 *
 * 支持泛型列表，利用集合特性实现去重
 *
 * @receiver MutableList<T>
 */
object CollectionUtils {
    // 定义扩展方法，用于对MutableList<T>进行去重操作，保留元素首次出现的顺序
    fun <T> MutableList<T>.removeDuplicates() {
        // 创建一个HashSet用于存储已经遇到过的元素
        val seen = HashSet<T>()
        // 使用asSequence()和filter()方法过滤掉集合中的重复元素
        // 然后将结果转换为ArrayList
        val newData = asSequence().filter { element ->
            seen.add(element)
        }.toCollection(arrayListOf())

        // 清空原列表中的所有元素
        clear()
        // 将去重后的新元素添加到原列表中
        addAll(newData)
    }

}
