/*
 * Abstract class without members; extending it adds no state or behavior.
 */
package com.example.loginservice.service;

public abstract class BaseService {
}
