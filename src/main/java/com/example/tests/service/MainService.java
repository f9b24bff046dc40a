package com.example.tests.service;

import com.example.tests.entity.User;
import com.example.tests.repository.UserRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MainService {
@Autowired
    UserRepository userRepository;

    public User authorize(String username) {

        return userRepository.getByUserName(username);
    }

    public boolean register(String username) {

        if (userRepository.getByUserName(username) != null) return false;

        User user = new User(username);

        userRepository.save(user);

        return true;
    }



}
