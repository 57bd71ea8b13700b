package cn.daltefen.solbevia.bean;

/**
 * The signed-in user's profile (personInfoRequest).
 */
public class PersonInfo extends BaseInfo {
}
