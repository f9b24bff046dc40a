/*
 * Spring service extending BaseService; its one method returns a bare "profile" view with an empty
 * model.
 */
package com.example.tests.service;

import com.example.loginservice.service.BaseService;

import org.springframework.stereotype.Service;
import org.springframework.web.servlet.ModelAndView;

@Service
public class ProfileService extends BaseService {

    public ModelAndView addQuestion() {

        return new ModelAndView("profile");
    }
}
