package com.gartaro.entity.gson;

/**
 * The empty data of a reply that carries no result.
 */
public class EmptyData {
}
