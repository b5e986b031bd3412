/*
 * Holds the option data a selector reads: category, city and brand lists plus a string-keyed map
 * of entry lists, all of ZtjBaseStrKeyValueEntity.
 */
package zjdf.galrevo.entity;

import java.util.List;
import java.util.Map;

/**
 * 多公司简历投递的选择器的 Entity
 */

public class CompanySelectorEntity {

    private List<ZtjBaseStrKeyValueEntity> categoryList;

    /**
     * The accessors for this field are getCityHotelList and setCityHotelList, so code using bean
     * property names sees cityHotelList while field-based mappers see cityList.
     */
    private List<ZtjBaseStrKeyValueEntity> cityList;

    private List<ZtjBaseStrKeyValueEntity> brandList;

    /**
     * No key format is set here, and a missing key gives null from the map's get.
     */
    private Map<String, List<ZtjBaseStrKeyValueEntity>> hotelList;

    public List<ZtjBaseStrKeyValueEntity> getBrandList() {
        return brandList;
    }

    public List<ZtjBaseStrKeyValueEntity> getCategoryList() {
        return categoryList;
    }

    public List<ZtjBaseStrKeyValueEntity> getCityHotelList() {
        return cityList;
    }

    public Map<String, List<ZtjBaseStrKeyValueEntity>> getHotelList() {
        return hotelList;
    }

    public void setBrandList(List<ZtjBaseStrKeyValueEntity> brandList) {
        this.brandList = brandList;
    }

    public void setCategoryList(List<ZtjBaseStrKeyValueEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCityHotelList(List<ZtjBaseStrKeyValueEntity> cityList) {
        this.cityList = cityList;
    }

    public void setHotelList(Map<String, List<ZtjBaseStrKeyValueEntity>> hotelList) {
        this.hotelList = hotelList;
    }
}
