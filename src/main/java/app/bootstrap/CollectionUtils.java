package app.bootstrap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合操作工具类
 * 功能：判空、判断索引有效性、泛型安全获取元素、集合去重
 */
public class CollectionUtils {

    /**
     * 判断集合中是否包含指定字符串（忽略空值）
     * @param list 字符串集合（可空）
     * @param str  目标字符串（为空时返回false）
     * @return true-集合包含该字符串，false-不包含或参数无效
     */
    public static boolean containsString(List<String> list, String str) {
        // An empty target gives false even when the list holds an equal string.
        if (list == null || StringUtils.isEmpty(str)) {
            return false;
        }
        return list.contains(str);
    }

    /**
     * 判断两个集合是否相等（null安全）
     * @param first  集合1（可空）
     * @param second 集合2（可空）
     * @return true-集合相等（包括都为null），false-不相等
     */
    public static boolean equalsCollection(Collection<?> first, Collection<?> second) {
        // Relies on first.equals, so a List and a Set with the same elements compare unequal.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * 判断对象数组是否非空（非null且至少1个元素）
     * @param objects 对象数组（可空）
     * @return true-数组非空，false-数组为null或空
     */
    public static boolean isNotEmpty(Object[] objects) {
        return objects != null && objects.length > 0;
    }

    /**
     * 判断多个集合是否都非空（所有集合都非null/非空）
     * @param collections 可变参数集合
     * @return true-所有集合都非空，false-参数数组为null或任意集合为null/空
     */
    public static boolean allNotEmpty(Collection<?>... collections) {
        // 校验可变参数数组是否有效
        if (collections == null) {
            return false;
        }

        // 遍历所有集合，只要有一个为null/空则返回false
        for (Collection<?> collection : collections) {
            if (collection == null || collection.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断集合的索引是否有效（集合非空 且 索引在[0, size)范围内）
     * @param collection 目标集合（可空）
     * @param index      索引下标（≥0）
     * @return true-索引有效，false-集合为空/索引越界
     */
    public static boolean isValidIndex(Collection<?> collection, int index) {
        // 集合为空直接返回false
        if (!allNotEmpty(collection)) {
            return false;
        }
        // 校验索引是否在有效范围
        return index >= 0 && index < collection.size();
    }

    /**
     * 判断列表中指定索引的元素是否有效（索引有效 且 元素非null）
     * @param list  目标列表（可空）
     * @param index 索引下标（≥0）
     * @return true-该索引元素非空，false-索引无效/元素为null
     */
    public static boolean hasItemAt(List<?> list, int index) {
        // 先校验索引有效性，再校验元素是否为null
        if (!isValidIndex(list, index)) {
            return false;
        }
        return list.get(index) != null;
    }

    /**
     * 安全获取集合第一个元素（泛型适配）
     * @param collection 目标集合（可空）
     * @param <T>        集合元素类型
     * @return 集合第一个元素（无效集合返回null）
     */
    public static <T> T getFirst(List<T> collection) {
        // 校验集合是否有效
        if (!allNotEmpty(collection)) {
            // The same null is returned for an empty list and for a list whose first element is
            // null.
            return null;
        }
        // 安全获取索引0的元素
        return collection.get(0);
    }

    // 去除null与重复元素，保持原有顺序
    public static <T> List<T> toUniqueList(T[] items) {
        List<T> list = new ArrayList<T>();
        if(CollectionUtils.isNotEmpty(items)) {
            for(T o: items) {
                // Keeps the first occurrence and compares with equals. For example, [a, null, b,
                // a] gives [a, b]. The contains check makes this quadratic in the array length.
                if(o != null && !list.contains(o)) {
                    list.add(o);
                }
            }
        }
        return list;
    }
}
