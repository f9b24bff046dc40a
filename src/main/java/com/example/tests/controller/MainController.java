/*
 * Serves the landing page and its login and registration forms, delegating credential checks and
 * user creation to MainService. A successful login or registration stores the username in the HTTP
 * session, and ProfileController's handlers later read it back as a session attribute. Any failure
 * sends the user back to the "main" view with an error message in the model.
 */
package com.example.tests.controller;

import com.example.tests.entity.User;
import com.example.tests.repository.QuestionRepository;
import com.example.tests.service.MainService;
import com.example.tests.service.ProfileService;

import jakarta.servlet.http.HttpSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class MainController {
@Autowired
    MainService mainService;
@Autowired
    ProfileService profileService;
@Autowired
    QuestionRepository questionRepository;

    @RequestMapping("/")
    String index() {

        return "main";
    }

    @RequestMapping("/authorization")
    @ResponseBody
    ModelAndView authorization(@RequestParam("username") String username, @RequestParam("password") String password, HttpSession session) {

        // A null result means either no such user or a password mismatch; MainService does not say
        // which.
        User user = mainService.authorize(username, password);

        if (user != null) {
            // Every ProfileController handler except logout binds this attribute, so it must be
            // set before those pages can be used.
            session.setAttribute("username", username);

            return new ModelAndView("profile",Map.of("username",username));
        }

        // One message covers both failure cases, so the response does not reveal whether the
        // username exists.
        return new ModelAndView("main", Map.of("error", "User not exist or wrong password"));
    }

    @RequestMapping("/registration")
    @ResponseBody
    ModelAndView registration(@RequestParam("username") String username, @RequestParam("password") String password, HttpSession session) {

        // A false result means the username is already taken, and nothing is saved.
        boolean isNewUserCreated = mainService.register(username, password);

        if (!isNewUserCreated) return new ModelAndView("main", Map.of("error", "User is exist, create different username"));
        session.setAttribute("username", username);

        return new ModelAndView("profile", Map.of("success", "User created","username",username));
    }




}
